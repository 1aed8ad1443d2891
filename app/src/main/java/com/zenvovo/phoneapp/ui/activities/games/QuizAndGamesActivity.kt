/*
 * Shows quiz and game entries in a two-column grid, and a tap opens the entry's url through
 * AppUtils.openUrl. ContentHandler kind 3 receives the query result, or null when the fetch fails.
 */
package com.zenvovo.phoneapp.ui.activities.games

import app.callbacks.ContentHandler
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.QuizGameAdapter
import base.ActivityHost
import com.google.firebase.firestore.FirebaseFirestore
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.databinding.ActivityQuizAndGamesBinding
import utils.AppUtils

/** The quiz and games grid, loaded from the Firestore collection `quiz_games`; a tap opens the game's page. */
class QuizAndGamesActivity : ActivityHost() {

    val binding by lazy { ActivityQuizAndGamesBinding.inflate(layoutInflater) }
    val quizListAdapter by lazy { QuizGameAdapter(this) { AppUtils.openUrl(this, it.url) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbar.toolbar, getString(R.string.quiz_title))
        binding.list.layoutManager = GridLayoutManager(this, 2)
        binding.list.adapter = quizListAdapter
        // The fetch is asynchronous and starts after the adapter is attached, so the grid is empty
        // until the listener fires.
        FirebaseFirestore.getInstance().collection("quiz_games").get()
            .addOnCompleteListener { ContentHandler(this, 3)(if (it.isSuccessful) it.result else null) }
    }
}
