/*
 * Binding for the quiz and games screen, built by one inflate call with no parent.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.R
import databinding.IncludeBinding

/** View binding of activity_quiz_and_games: the toolbar, the games grid and the loading view. */
class ActivityQuizAndGamesBinding(val root: View, val toolbar: IncludeBinding, val list: RecyclerView, val loadingView: LoadingView) {

    /**
     * Wraps the loading layout so callers reach it as loadingView.loadingLayout.
     */
    class LoadingView(val loadingLayout: View)

    companion object {
        /**
         * With no parent, the root's layout_ attributes are not applied. The ids are looked up
         * without !!, so a missing one fails when it is passed to the non-null constructor
         * parameters.
         */
        fun inflate(inflater: LayoutInflater) = inflater.inflate(R.layout.activity_quiz_and_games, null, false).let {
            ActivityQuizAndGamesBinding(
                it, IncludeBinding.bind(it.findViewById(R.id.m_toolbar)), it.findViewById(R.id.list),
                LoadingView(it.findViewById(R.id.loading_layout))
            )
        }
    }
}
