/*
 * Gives typed access to the app icon screen: its content layout, its RecyclerView, and the toolbar
 * include, which is bound through IncludeBinding from the m_toolbar view.
 */
package databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.R

/** View binding of activity_app_icon (app.dialer.handlers.BindingFactory kind 1 builds it too). */
class AppIconBinding(val root: LinearLayout, val appIconContent: LinearLayout, val rv: RecyclerView, val include: IncludeBinding) {
    companion object {
        /**
         * The inflated root must be a LinearLayout for the cast to succeed.
         */
        fun inflate(inflater: LayoutInflater) = (inflater.inflate(R.layout.activity_app_icon, null, false) as LinearLayout).let {
            AppIconBinding(it, it.findViewById(R.id.app_icon_content), it.findViewById(R.id.rv), IncludeBinding.bind(it.findViewById(R.id.m_toolbar)))
        }
    }
}
