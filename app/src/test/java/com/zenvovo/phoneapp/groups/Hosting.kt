/*
 * Helpers shared by the UI tests. They show a fragment in a bare activity, wait out background
 * work that reports back on the main looper, and reach the newest dialog or a list row to click.
 */
package com.zenvovo.phoneapp.groups

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Shows [fragment] in a plain activity, as the dialer's tab would. */
fun <F : Fragment> host(fragment: F): F {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    // commitNow attaches the fragment before host returns, so callers can call requireView at
    // once.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return fragment
}

/** Runs the main looper until [check] holds (background work posts its results there). */
fun waitUntil(check: () -> Boolean) {
    // It allows up to 1000 rounds with a 10 ms sleep each, roughly ten seconds plus looper time,
    // before the test fails.
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        Thread.sleep(10)
    }
    fail("timed out")
}

/**
 * The cast throws if the newest dialog is not an AlertDialog.
 */
val latestDialog get() = ShadowDialog.getLatestDialog() as AlertDialog

/** Lays out [list] and gives the row at [position]. */
fun row(list: RecyclerView, position: Int) = list.run { measure(0, 0); layout(0, 0, 1000, 2000); findViewHolderForAdapterPosition(position)!!.itemView }
