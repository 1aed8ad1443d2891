/*
 * Shows a bottom sheet whose text view and button both just dismiss it. onCreateView checks that
 * the required views exist and builds the binding, onViewCreated wires the two clicks, and
 * onResume runs the IntentLauncher task.
 */
package app.referral.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenvovo.phoneapp.R
import app.base.BaseBottomSheet
import app.common.IntentLauncher
import app.databinding.ConfirmSheetBinding
import utils.AppUtils
import app.views.ViewFinder
import com.google.android.material.button.MaterialButton

class ConfirmSheet : BaseBottomSheet() {


    companion object {
        const val DEFAULT_VALUE = 0
    }

    /** What the user chose; ShortcutClickListener reports the primary action. */
    sealed class Action { class Primary : Action() }

    /**
     * Declared as a fun interface with a single method, so a Kotlin lambda can be assigned to
     * listener directly.
     */
    fun interface Listener { fun onAction(action: Action) }

    var listener: Listener? = null

    lateinit var binding: ConfirmSheetBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = layoutInflater.inflate(R.layout.confirm_sheet, null, false)
        // Holds the id being looked up so a missing view can be reported
        var id = 2131427647

        // Each failed lookup drops out of the let chain to the throw below, which names the
        // resource held in id at that moment.
        ViewFinder.findViewById<TextView>(root, id)?.let { textView ->
            id = R.id.confirm_button

            ViewFinder.findViewById<MaterialButton>(root, id)?.let { button ->
                id = R.id.title_view

                ViewFinder.findViewById<TextView>(root, id)?.let {
                    // The cast throws ClassCastException if the root of the inflated layout is not
                    // a FrameLayout.
                    binding = ConfirmSheetBinding(root as FrameLayout, textView, button)
                    return binding.getRoot()
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textView.setOnClickListener { dismiss() }
        binding.button.setOnClickListener { dismiss() }
    }

    /**
     * Running here rather than in onViewCreated means the call repeats on every resume, not once
     * per created view.
     */
    override fun onResume() {
        super.onResume()
        AppUtils.execute(IntentLauncher(2, AppUtils.screenName(this), AppUtils.screenName(this)))
    }


}
