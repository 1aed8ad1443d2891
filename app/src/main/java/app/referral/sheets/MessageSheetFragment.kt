/*
 * Shows a configurable message in a bottom sheet with a title, text, an optional icon, an optional
 * link and one or two buttons. Callers set the public properties before the view is created,
 * because onViewCreated reads each of them once to fill the binding. Button clicks go to listener
 * and link clicks go to contentHolder. Either may be null, in which case the click does nothing.
 */
package app.referral.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovo.phoneapp.R
import fb.MessageSheetBinding
import app.base.BaseBottomSheet
import app.common.IntentLauncher
import utils.AppUtils.execute
import app.utils.hide
import app.utils.setVisible

class MessageSheetFragment : BaseBottomSheet() {
    var primaryText: String = ""
    private lateinit var binding: MessageSheetBinding

    /**
     * Receives link taps; the link is shown only when linkText is non-empty.
     */
    var contentHolder: LinkClickListener? = null
    var footerText: String? = null
    var iconResId: Int? = null
    var listener: ButtonListener? = null
    var message: String? = null
    var linkText: String? = null
    var cancellable: Boolean = false
    var negativeText: String? = null
    var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Makes the sheet open fully expanded when it is shown.
        dialog?.setOnShowListener(BottomSheetShowListener())
        val root = layoutInflater.inflate(R.layout.message_sheet, null, false)
        binding = MessageSheetBinding.bind(root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // cancellable defaults to false, so back and outside taps do not dismiss unless a caller
        // enables it.
        isCancelable = cancellable


        binding.title.text = title
        binding.message.text = message
        binding.link.run {
            // The link is hidden when linkText is either null or empty.
            setVisible(!linkText.isNullOrEmpty())
            text = linkText
            setOnClickListener { contentHolder?.onMessageDialogLinkClicked() }
        }

        // A null iconResId hides the icon entirely.
        if (iconResId != null) {
            binding.icon.setImageResource(iconResId!!)
            binding.icon.setVisible()
        } else {
            binding.icon.hide()
        }

        // The positive button is always shown, even when primaryText is left empty.
        binding.positive.text = primaryText
        binding.positive.setOnClickListener { listener?.onPositiveClicked() }

        // Only null hides the negative button; an empty string still shows it, with no text.
        if (negativeText != null) {
            binding.negative.text = negativeText

            binding.negative.setOnClickListener {
                listener?.onNegativeClickedClicked()
            }
        } else {
            binding.negative.hide()
        }

        // footerText is not displayed. When set, it is passed to execute.
        footerText?.let { execute(IntentLauncher(2, it, it)) }
    }

    interface ButtonListener {
        fun onPositiveClicked()
        fun onNegativeClickedClicked()
    }
}
