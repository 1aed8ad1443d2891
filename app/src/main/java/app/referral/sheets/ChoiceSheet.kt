/*
 * Offers three choices in a bottom sheet and maps the cancel, confirm and dismiss rows to matching
 * events for a listener, closing the sheet instead when none is attached. The binding is created
 * in onCreateView and used in onViewCreated, which also runs the IntentLauncher task once per
 * created view.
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
import app.databinding.ChoiceSheetBinding
import utils.AppUtils
import app.views.ViewFinder

class ChoiceSheet : BaseBottomSheet() {

    sealed class ChoiceEvent {
        /**
         * Events are singleton objects, so listeners can compare them with == or match them in a
         * when, and no new instance is made per tap.
         */
        object CancelEvent : ChoiceEvent()
        object ConfirmEvent : ChoiceEvent()
        object DismissEvent : ChoiceEvent()
    }

    interface ChoiceListener {
        fun onChoiceSelected(event: ChoiceEvent)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: ChoiceSheetBinding
    var listener: ChoiceListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.choice_sheet, null, false)
        // Holds the id being looked up so a missing view can be reported
        var id = R.id.cancel_layout

        // The three lookups are nested so a view is returned only when every row is present; a
        // null at any depth skips to the throw with id still holding the id that failed.
        ViewFinder.findViewById<LinearLayout>(view, id) ?.let { cancelLayout ->
            id = R.id.confirm_layout

            ViewFinder.findViewById<LinearLayout>(view, id) ?.let { confirmLayout ->
                id = R.id.dismiss_layout

                ViewFinder.findViewById<LinearLayout>(view, id) ?.let { dismissLayout ->
                    binding = ChoiceSheetBinding(view as LinearLayout, cancelLayout, confirmLayout, dismissLayout)
                    return binding.getRoot()
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // dismiss() is reached only when listener is null, since a call on a non-null listener
        // yields Unit rather than null.
        binding.cancelLayout.setOnClickListener { listener ?.onChoiceSelected(ChoiceEvent.CancelEvent) ?: dismiss() }
        binding.confirmLayout.setOnClickListener { listener ?.onChoiceSelected(ChoiceEvent.ConfirmEvent) ?: dismiss() }
        binding.dismissLayout.setOnClickListener { listener ?.onChoiceSelected(ChoiceEvent.DismissEvent) ?: dismiss() }

        AppUtils.execute(IntentLauncher(2, AppUtils.screenName(this), AppUtils.screenName(this)))
    }
}
