/*
 * Presents four option rows in a bottom sheet and turns each tap into an OptionEvent for a
 * listener, or closes the sheet when no listener is set. Two rows map to the same cancel event, so
 * the listener cannot tell them apart from the event alone. The binding built in onCreateView is
 * required by onViewCreated, which wires the clicks and starts the IntentLauncher task.
 */
package app.referral.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenvovo.phoneapp.R
import app.base.BaseBottomSheet
import app.common.IntentLauncher
import app.databinding.OptionSheetBinding
import utils.AppUtils
import app.views.ViewFinder

class OptionSheet : BaseBottomSheet() {

    sealed class OptionEvent {
        /**
         * Events are classes, not objects, so every tap creates a new instance; listeners should
         * match them with is rather than ==.
         */
        class OptionCancelEvent : OptionEvent()
        class OptionConfirmEvent : OptionEvent()
        class OptionDismissEvent : OptionEvent()
    }

    interface OptionListener {
        fun onOptionSelected(event: OptionEvent)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var bsCategorieOptionBinding: OptionSheetBinding
    var listener: OptionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.option_sheet, null, false)
        // Holds the id being looked up so a missing view can be reported
        var id = 2131427647

            // Lookups run in the order four, one, three, two, and each nested let needs the
            // previous view; the first null ends the chain and id names that view in the thrown
            // message.
            ViewFinder.findViewById<LinearLayout>(view, id) ?.let { optionFour ->
                id = R.id.option_one
                ViewFinder.findViewById<LinearLayout>(view, id) ?.let { optionOne ->
                    id = R.id.option_three

                    ViewFinder.findViewById<LinearLayout>(view, id) ?.let { optionThree ->
                        id = R.id.option_two

                        ViewFinder.findViewById<LinearLayout>(view, id) ?.let { optionTwo ->
                            bsCategorieOptionBinding = OptionSheetBinding(view as LinearLayout, optionFour, optionOne, optionThree, optionTwo)
                            return bsCategorieOptionBinding.getRoot()
                        }
                    }
                }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Mapping: optionFour gives dismiss, optionOne confirm, optionThree and optionTwo cancel;
        // a set listener suppresses dismiss() because its call returns Unit.
        bsCategorieOptionBinding.optionFour.setOnClickListener { listener ?.onOptionSelected(OptionEvent.OptionDismissEvent()) ?: dismiss() }
        bsCategorieOptionBinding.optionOne.setOnClickListener { listener ?.onOptionSelected(OptionEvent.OptionConfirmEvent()) ?: dismiss() }
        bsCategorieOptionBinding.optionThree.setOnClickListener { listener ?.onOptionSelected(OptionEvent.OptionCancelEvent()) ?: dismiss() }
        bsCategorieOptionBinding.optionTwo.setOnClickListener { listener ?.onOptionSelected(OptionEvent.OptionCancelEvent()) ?: dismiss() }

        AppUtils.execute(IntentLauncher(2, AppUtils.screenName(this), AppUtils.screenName(this)))
    }

}
