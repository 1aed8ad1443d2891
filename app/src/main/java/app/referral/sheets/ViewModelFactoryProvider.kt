/*
 * Supplies a ViewModelProvider.Factory when invoked by passing the fragment and a fixed string to
 * ViewModelFactoryHelper.getActivityFactory.
 */
package app.referral.sheets

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import factories.ViewModelFactoryHelper

class ViewModelFactoryProvider(private val activity: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactoryHelper.getActivityFactory(
            activity,
            "requireActivity().defaultViewModelProviderFactory"
        )
    }
}
