/*
 * Displays a title and an optional message in a bottom sheet with two buttons that both close it.
 * Callers create it through MessageBuilder.create, which fills title and message before the sheet
 * is shown; onViewCreated then copies them into the views, and onResume runs the IntentLauncher
 * task each time the sheet resumes.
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
import app.databinding.MessageSheetBinding
import utils.AppUtils
import app.views.ViewFinder
import com.google.android.material.button.MaterialButton

class MessageSheet : BaseBottomSheet() {


    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Plain fields rather than fragment arguments, so they hold only the values set on this
     * instance and are read once in onViewCreated; changing them later does not update the views.
     */
    var title: String = ""
    var message: String = ""

    lateinit var binding: MessageSheetBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.message_sheet, null, false)
        // Holds the id being looked up so a missing view can be reported
        var id = 2131427647

        ViewFinder.findViewById<TextView>(view, id) ?.let { secondaryButton ->
            id = R.id.primary_button

            ViewFinder.findViewById<MaterialButton>(view, id) ?.let { primaryButton ->
                id = R.id.small_msg

                ViewFinder.findViewById<TextView>(view, id) ?.let { smallMsg ->
                    id = R.id.title_view

                    // All four lookups must succeed; the binding takes the views in the order
                    // secondary button, primary button, small message, title.
                    ViewFinder.findViewById<TextView>(view, id) ?.let { titleView ->
                        binding = MessageSheetBinding(view as FrameLayout, secondaryButton, primaryButton, smallMsg, titleView)
                        return binding.getRoot()
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.primaryButton.setOnClickListener { dismiss() }
        binding.secondaryButton.setOnClickListener { dismiss() }
        binding.titleView.text = title
        // The small message view is made visible only when message has at least one character; its
        // text is assigned either way.
        AppUtils.setVisible(binding.smallMsg, message.length > 0)
        binding.smallMsg.text = message
    }

    override fun onResume() {
        super.onResume()
        AppUtils.execute(IntentLauncher(2, AppUtils.screenName(this), AppUtils.screenName(this)))
    }

  class MessageBuilder {

        companion object {
            @JvmStatic
            fun create(title : String , desc : String ) : MessageSheet {
                val messageSheet = MessageSheet()
                messageSheet.title = title
                messageSheet.message = desc
                return messageSheet
            }
        }

    }

}
