/*
 * Shows the launcher icons in a three-column grid and switches the app's launcher entry. The list
 * marks the icon whose index is stored under app_icon_id. applyIcon enables exactly one AppIconN
 * alias, stores the index and resubmits the list so the mark moves.
 */
package com.zenvovo.phoneapp.ui.activities

import app.dialer.handlers.BindingFactory
import app.dialer.handlers.PresenterFactory
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.AppIconAdapter
import base.ActivityHost
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.model.AppIcon
import databinding.AppIconBinding

/** The launcher icon chooser (Settings, Appearance, "app_icon"). Icon n is the launcher alias AppIconN; one is enabled at a time. */
class AppIconActivity : ActivityHost() {

    val binding by lazy { BindingFactory(this, 1)() as AppIconBinding }
    /**
     * A Lazy<Any> that is cast to AppIconAdapter wherever it is used; a value of another type
     * would throw ClassCastException.
     */
    val iconAdapter: Lazy<Any> = lazy(PresenterFactory(this, 1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.include.toolbar, getString(R.string.app_icon_title))
        binding.rv.layoutManager = GridLayoutManager(this, 3)
        binding.rv.adapter = iconAdapter.value as AppIconAdapter
        (iconAdapter.value as AppIconAdapter).submitList(icons())
    }

    /**
     * An icon's id is its index in ICONS; with nothing stored, index 0 is marked.
     */
    fun icons() = ICONS.mapIndexed { id, icon -> AppIcon(id, icon, id == appPrefs.prefs.getInt("app_icon_id", 0)) }

    fun applyIcon(icon: AppIcon) {
        for (id in ICONS.indices) {
            // Choosing id 2 enables "<package>.AppIcon2" and disables AppIcon0 and AppIcon1, so
            // only one alias is live.
            val state = if (id == icon.id) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            // DONT_KILL_APP keeps the process running while the component state changes.
            packageManager.setComponentEnabledSetting(ComponentName(packageName, "$packageName.AppIcon$id"), state, PackageManager.DONT_KILL_APP)
        }
        appPrefs.prefs.edit().putInt("app_icon_id", icon.id).apply()
        (iconAdapter.value as AppIconAdapter).submitList(icons())
    }

    companion object {
        /**
         * The list order fixes each icon's id, and so the AppIconN alias it maps to.
         */
        val ICONS = listOf(R.drawable.app_icon_0, R.drawable.app_icon_1, R.drawable.app_icon_2)
    }
}
