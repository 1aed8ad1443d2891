/*
 * A bottom sheet whose title and message come from its arguments, which newInstance fills.
 */
package app.sheets

import app.calls.DispatchingClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base.BaseBottomSheet
import databinding.InfoSheetBinding

/** A title and a message with an OK button that closes the sheet. */
class InfoSheet : BaseBottomSheet() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupSheet runs in onCreate, before the view exists.
        setupSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = InfoSheetBinding.inflate(inflater)
        // requireArguments throws when the sheet was built without newInstance.
        binding.title.text = requireArguments().getString(TITLE)
        binding.message.text = requireArguments().getString(MESSAGE)
        binding.ok.setOnClickListener(DispatchingClickListener(this, 6))
        return binding.root
    }

    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"

        /**
         * Kept in the arguments bundle rather than in fields, so the text comes back when the
         * system recreates the sheet.
         */
        fun newInstance(title: String, message: String) = InfoSheet().apply { arguments = bundleOf(TITLE to title, MESSAGE to message) }
    }
}
