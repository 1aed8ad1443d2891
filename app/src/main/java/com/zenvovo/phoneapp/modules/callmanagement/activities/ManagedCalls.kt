/*
 * Shows managed calls from ManagedCallsViewModel's observed list in a RecyclerView, which
 * refreshList redraws wholesale. The delete-all menu item and the selection action mode each show
 * an AlertDialogBuilder dialog filled in by a callback. startSelection enters the action mode, and
 * ending it clears the selected flag of every call in logs and redraws the list.
 */
package com.zenvovo.phoneapp.modules.callmanagement.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.LinearLayoutManager
import app.calls.ManagedCallsDialogBuilder
import app.calls.ManagedCallsObserver
import app.managed.ManagedCallsAdapter
import app.model.ManagedCall
import base.ActivityHost
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.callmanagement.viewmodels.ManagedCallsViewModel
import databinding.ActivityManagedCallsBinding
import db.AppDatabase
import dialogs.AlertDialogBuilder
import unnamed.ClickActionHandler

/** The calls that profiles handled, under day headers; delete the selected ones, or all. */
class ManagedCalls : ActivityHost() {

    val ui by lazy { ActivityManagedCallsBinding.inflate(layoutInflater) }
    val viewModel: ManagedCallsViewModel by viewModels {
        viewModelFactory { initializer { ManagedCallsViewModel(AppDatabase.getInstance(application).profileDao()) } }
    }
    /**
     * Passed to the adapter as its initial list; onDestroyActionMode clears the selected flags
     * through this list.
     */
    val logs = ArrayList<ManagedCall>()
    var adapter: ManagedCallsAdapter? = null
    /**
     * Non-null while the selection action mode is showing.
     */
    var actionMode: ActionMode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ui.root)
        setupToolbar(ui.toolbar, getString(R.string.managed_calls))
        ui.list.layoutManager = LinearLayoutManager(this)
        adapter = ManagedCallsAdapter(this, logs)
        ui.list.adapter = adapter
        viewModel.calls.observe(this, ManagedCallsObserver(this))
    }

    @Suppress("NotifyDataSetChanged")
    fun refreshList(calls: List<ManagedCall>) {
        // Replacing the whole list and calling notifyDataSetChanged redraws every row, hence the
        // suppressed lint warning.
        adapter?.items = calls
        adapter?.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.managed_calls, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every other item, the toolbar home included, gets the default handling.
        if (item.itemId != R.id.menu_delete_all) return super.onOptionsItemSelected(item)
        showDialog(ClickActionHandler(this, 1))
        return true
    }

    /**
     * content is called with the builder before show, and its return value is ignored.
     */
    private fun showDialog(content: (Any?) -> Any?) =
        AlertDialogBuilder(this, R.style.Dialog_1).also { content(it) }.show()

    fun startSelection() {
        actionMode = startSupportActionMode(object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                mode.menuInflater.inflate(R.menu.managed_calls_selection, menu)
                return true
            }

            // false: the menu needs no change after creation.
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                // Any item of the selection menu opens the same dialog, built around the adapter;
                // with no adapter nothing happens.
                adapter?.let { showDialog(ManagedCallsDialogBuilder(this@ManagedCalls, it)) }
                return true
            }

            @Suppress("NotifyDataSetChanged")
            override fun onDestroyActionMode(mode: ActionMode) {
                // Runs however the mode ends, back included, and resets the selection.
                actionMode = null
                logs.forEach { it.selected = false }
                adapter?.notifyDataSetChanged()
            }
        })
    }
}
