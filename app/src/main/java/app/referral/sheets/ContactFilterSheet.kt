/*
 * Shows a bottom sheet with a for-all option, a for-contact option and a switch option, each wired
 * to its own click listener built with this sheet and an integer. The choices are modelled by the
 * sealed ContactFilter. listener is a public, nullable property that the host assigns, and nothing
 * in this class sets it. After the listeners are attached, onViewCreated runs an IntentLauncher
 * with code 2 and this screen's name passed twice.
 */
package app.referral.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialer.handlers.SwitchClickListener
import app.base.BaseBottomSheet
import contacts.ContactClickListener
import databinding.BsContactFilterBinding
import app.common.IntentLauncher
import listeners.ForAllClickListener
import utils.AppUtils

class ContactFilterSheet : BaseBottomSheet() {

    lateinit var ui: BsContactFilterBinding
    var listener: ContactFilterListener? = null

    sealed class ContactFilter {
        /**
         * Being a data object gives ForAll and ForContact a readable toString, such as "ForAll".
         */
        data object ForAll : ContactFilter()
        data object ForContact : ContactFilter()
    }

    interface ContactFilterListener {
        fun onFilter(filter: ContactFilter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSheet()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated from layoutInflater rather than the inflater parameter; root is what the sheet
        // displays.
        ui = BsContactFilterBinding.inflate(layoutInflater)
        return ui.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ui.forContactOption.setOnClickListener(
            ContactClickListener(
                this,
                6
            )
        )
        ui.forAllOption.setOnClickListener(
            ForAllClickListener(
                this,
                5
            )
        )
        ui.switchOption.setOnClickListener(
            SwitchClickListener(
                this,
                4
            )
        )

        AppUtils.execute(
            IntentLauncher(
                2,
                AppUtils.screenName(this), AppUtils.screenName(this)
            )
        )
    }
}
