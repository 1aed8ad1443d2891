/*
 * Gives the fragment's activity's default factory; requireActivity throws IllegalStateException
 * when the fragment is not attached.
 */
package factories

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

object ViewModelFactoryHelper {

    fun getActivityFactory(fragment: Fragment, message: String): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
