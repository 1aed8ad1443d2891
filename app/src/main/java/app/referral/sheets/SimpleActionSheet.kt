/*
 * Shows a bottom sheet with one action button: onCreate configures the sheet, onCreateView
 * inflates and stores the binding, and onViewCreated wires the button to a SimpleClickListener
 * given this sheet and 4.
 */
package app.referral.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheet
import buttons.SimpleClickListener
import databinding.BsSimpleActionBinding

class SimpleActionSheet : BaseBottomSheet() {

    lateinit var binding: BsSimpleActionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupSheet runs after super.onCreate and before any view exists.
        setupSheet()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Assigned only here, so binding must not be read before onCreateView.
        binding = BsSimpleActionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is set in onViewCreated, so a re-created view gets a fresh listener on its new
        // button.
        binding.actionButton.setOnClickListener(
            SimpleClickListener(
                this,
                4
            )
        )
    }
}
