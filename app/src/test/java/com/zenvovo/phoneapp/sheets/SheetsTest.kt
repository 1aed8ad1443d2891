/*
 * Checks the callbacks of the bottom sheets. `show` attaches each sheet to a new FragmentActivity
 * and idles so its view and dialog exist. Tests then click bound views and record what each
 * listener receives in the shared `events` list. Events pile up across the sheets of one test, so
 * later assertions index past earlier entries.
 */
package com.zenvovo.phoneapp.sheets

import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.calls.ShortcutClickListener
import app.referral.sheets.BottomSheetShowListener
import app.referral.sheets.ChoiceSheet
import app.referral.sheets.ConfirmSheet
import app.referral.sheets.OptionSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SheetsTest {
    /**
     * Filled in click order: index 0 comes from the confirm sheet, 1 and 2 from the choice sheet,
     * and 3 and 4 from the option sheet.
     */
    private val events = mutableListOf<Any>()

    /**
     * Every call builds its own activity, so sheets never share a fragment manager. Idling runs
     * the pending show transaction before the caller touches `binding`.
     */
    private fun <S : DialogFragment> show(sheet: S): S {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        sheet.show(activity.supportFragmentManager, "sheet")
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    @Test
    fun confirmChoiceAndOptionSheetsSendTheirEvents() {
        val confirm = show(ConfirmSheet().apply { listener = ConfirmSheet.Listener { events += it } })
        // The click is routed through ShortcutClickListener, created with 5, instead of clicking
        // the button directly. The sheet must still report a primary action.
        ShortcutClickListener(confirm, 5).onClick(confirm.binding.button)
        assertTrue(events.single() is ConfirmSheet.Action.Primary)

        val choice = show(ChoiceSheet().apply {
            listener = object : ChoiceSheet.ChoiceListener { override fun onChoiceSelected(event: ChoiceSheet.ChoiceEvent) { events += event } }
        })
        choice.binding.confirmLayout.performClick()
        choice.binding.dismissLayout.performClick()
        // drop(1) skips the confirm-sheet event already recorded.
        assertEquals(listOf(ChoiceSheet.ChoiceEvent.ConfirmEvent, ChoiceSheet.ChoiceEvent.DismissEvent), events.drop(1))

        val option = show(OptionSheet().apply {
            listener = object : OptionSheet.OptionListener { override fun onOptionSelected(event: OptionSheet.OptionEvent) { events += event } }
        })
        option.bsCategorieOptionBinding.optionOne.performClick()
        option.bsCategorieOptionBinding.optionFour.performClick()
        // optionOne must produce a confirm event and optionFour a dismiss event.
        assertTrue(events[3] is OptionSheet.OptionEvent.OptionConfirmEvent)
        assertTrue(events[4] is OptionSheet.OptionEvent.OptionDismissEvent)
    }

    @Test
    fun showListenerExpandsTheSheet() {
        val dialog = show(ChoiceSheet()).dialog as BottomSheetDialog
        // A freshly shown sheet is not expanded, so the expanded state afterwards comes from the
        // listener alone.
        assertNotEquals(BottomSheetBehavior.STATE_EXPANDED, dialog.behavior.state)
        BottomSheetShowListener().onShow(dialog)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, dialog.behavior.state)
    }
}
