/*
 * Supplies the host activity's default CreationExtras when invoked; requireActivity throws
 * IllegalStateException if the fragment is detached.
 */
package app.referral.sheets

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val activity: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return activity.requireActivity().defaultViewModelCreationExtras
    }
}
