package factories

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

object ViewModelFactoryHelper {

    /** The factory of [fragment]'s activity, for view models shared with it ([message] names the call). */
    fun getActivityFactory(fragment: Fragment, message: String): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
