/*
 * Supplies a ViewModelStore when invoked by passing the fragment and a fixed string to
 * FiamCallbacks.getActivityViewModelStore.
 */
package app.referral.sheets

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import app.callbacks2.FiamCallbacks

class ViewModelStoreProvider(private val activity: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return FiamCallbacks.getActivityViewModelStore(activity, "requireActivity().viewModelStore")
    }
}
