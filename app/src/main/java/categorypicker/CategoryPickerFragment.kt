/*
 * Lets the user pick a category of call backgrounds inside a host screen and passes the pick to
 * that host. Tapping the choose button starts the category picker activity through a launcher
 * registered when the fragment is built, and the result goes to ContactsCallback. applySelection
 * stores the chosen name in the view model, shows it, and forwards it to the host when the host is
 * an AssignContactsBackground. The view model outlives the view, so onViewCreated shows the stored
 * name again after re-creation.
 */
package categorypicker

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.callbacks3.ContactsCallback
import com.zenvovo.phoneapp.databinding.FragmentCategoryPickerBinding
import com.zenvovo.phoneapp.ui.activities.background.AssignContactsBackground
import com.zenvovo.phoneapp.ui.activities.pickers.CategoriePickerActivity

/** The category chosen, kept across re-creation. */
class CategoryPickerViewModel : ViewModel() {
    /**
     * Null until applySelection runs; a null name shows as empty text.
     */
    var categoryName: String? = null
}

/** Chooses a category (through the category picker) as the background of the host. */
class CategoryPickerFragment : Fragment() {
    private var binding: FragmentCategoryPickerBinding? = null
    /**
     * Scoped to this fragment and created on first use, so onViewCreated gets the same instance
     * after a configuration change.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(CategoryPickerViewModel::class.java) }
    /**
     * Registered as a field initializer, which runs before the fragment is created, as
     * registerForActivityResult requires.
     */
    val categoryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ContactsCallback(this, 3))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentCategoryPickerBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! holds because the binding is set in onCreateView and cleared only in
        // onDestroyView.
        binding!!.choose.setOnClickListener { categoryLauncher.launch(Intent(requireContext(), CategoriePickerActivity::class.java)) }
        binding!!.categoryText.text = viewModel.categoryName
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be freed while the fragment itself
        // lives on.
        binding = null
    }

    /**
     * Works while no view exists: the name is stored first and the text update is skipped when the
     * binding is null. containsVideo true sends media type MEDIA_VIDEO, and false sends
     * MEDIA_IMAGE.
     */
    fun applySelection(type: String, categoryName: String?, containsVideo: Boolean) {
        viewModel.categoryName = categoryName
        binding?.categoryText?.text = categoryName
        (activity as? AssignContactsBackground)?.onSelection(type, categoryName, if (containsVideo) "MEDIA_VIDEO" else "MEDIA_IMAGE", null)
    }
}
