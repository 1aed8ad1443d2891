/*
 * Lists the dialer tabs, each with a checkbox and a drag handle. The tabs are read from appPrefs
 * into tabs, and the adapter gets a copy of that list. A checkbox toggle goes to ActionDispatcher
 * kind 3 with the item and its new state. During a drag, entries in tabs are swapped as the row
 * moves. When the row is released, the new order is saved and resubmitted.
 */
package com.zenvovo.phoneapp.ui.activities.morecustomization

import pexels.ui.ActionDispatcher
import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CheckableListAdapter
import base.ActivityHost
import com.zenvovo.phoneapp.R
import model.SelectableItem
import unnamed.EventLogger
import java.util.Collections

/** The dialer tabs chooser (Settings, Appearance, "tabs"): show or hide a tab, drag a tab by its handle to reorder. */
class TabsActivity : ActivityHost() {

    var tabs: MutableList<SelectableItem> = mutableListOf()
    private lateinit var list: RecyclerView

    /**
     * Created on first use in onCreate. A touch on a row's handle starts the drag through
     * dragHelper, since long-press dragging is off.
     */
    private val adapter: CheckableListAdapter by lazy { CheckableListAdapter(this, { item, checked -> ActionDispatcher(this, 3)(item, checked) }, { dragHelper.startDrag(it) }) }

    private val dragHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        override fun isLongPressDragEnabled() = false

        override fun onMove(view: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
            // Swaps one step at a time, so a tab dragged from 0 to 2 goes 0↔1, then 1↔2. This
            // keeps tabs in the displayed order.
            Collections.swap(tabs, from.bindingAdapterPosition, to.bindingAdapterPosition)
            adapter.notifyItemMoved(from.bindingAdapterPosition, to.bindingAdapterPosition)
            return true
        }

        // Both swipe directions are 0, so no row can be swiped.
        override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {}

        override fun clearView(view: RecyclerView, holder: RecyclerView.ViewHolder) {
            super.clearView(view, holder)
            // Saves once per drag, when the row is released, not on every move.
            joltPreference().saveTabs(tabs)
            setupTabs()
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_list)
        setupToolbar(findViewById(R.id.m_toolbar), getString(R.string.tabs_title))
        list = findViewById(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        refreshTabs()
        setupTabs()
        setupListener()
    }

    fun joltPreference() = appPrefs

    fun refreshTabs() {
        tabs = joltPreference().tabs()
    }

    /**
     * Submits a copy, so later in-place swaps in tabs do not change the list the adapter already
     * holds.
     */
    fun setupTabs() = adapter.submitList(tabs.toList())

    fun setupListener() = dragHelper.attachToRecyclerView(list)

    fun trackScreen(name: String) = EventLogger.logScreenView(name, javaClass.simpleName)
}
