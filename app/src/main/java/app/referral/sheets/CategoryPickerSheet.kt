/*
 * Shows a bottom sheet with three tappable rows and reports each tap to an optional listener as a
 * cancel or confirm event. onCreate runs the base sheet setup, onCreateView inflates the layout
 * and builds the binding by hand, and onViewCreated wires the clicks, so the binding must exist
 * before onViewCreated runs. When no listener is set, a tap simply dismisses the sheet.
 */
package app.referral.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenvovo.phoneapp.R
import app.base.BaseBottomSheet
import app.common.IntentLauncher
import app.databinding.CategoryPickerSheetBinding
import utils.AppUtils
import app.views.ViewFinder

class CategoryPickerSheet : BaseBottomSheet {

    sealed class CategoryEvent {
        class CategoryCancelEvent : CategoryEvent()
        class CategoryConfirmEvent : CategoryEvent()
    }

    interface CategoryListener {
        fun onCategorySelected(event: CategoryEvent)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var bsCategorieOptionBinding: CategoryPickerSheetBinding
    var listener: CategoryListener? = null

    /**
     * Stores the callback; fragments re-created by the framework go through the no-argument
     * constructor, so a listener given here has to be set again after re-creation.
     */
    constructor(listener: CategoryListener) : this() {
        this.listener = listener
    }

     constructor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.category_picker_sheet, null, false)
        // Holds the id being looked up so a missing view can be reported
        var id = 2131427647

            // id is reassigned before each lookup, so when a lookup returns null the exception
            // names that exact view; for example a missing second_category leaves id at
            // R.id.second_category and the message reports it.
            ViewFinder.findViewById<LinearLayout>(view, id) ?.let { thirdCategory ->
                id = R.id.first_category

                ViewFinder.findViewById<LinearLayout>(view, id) ?.let { firstCategory ->
                    id = R.id.second_category

                    ViewFinder.findViewById<LinearLayout>(view, id) ?.let { secondCategory ->
                        view as LinearLayout
                    bsCategorieOptionBinding = CategoryPickerSheetBinding(view, thirdCategory, firstCategory, secondCategory)
                    return bsCategorieOptionBinding.getRoot()
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The elvis branch runs only when listener is null, because onCategorySelected returns
        // Unit; with a listener set the sheet stays open until the listener calls close().
        bsCategorieOptionBinding.firstCategory.setOnClickListener { listener ?.onCategorySelected(CategoryEvent.CategoryCancelEvent()) ?: dismiss() }
        bsCategorieOptionBinding.secondCategory.setOnClickListener { listener ?.onCategorySelected(CategoryEvent.CategoryConfirmEvent()) ?: dismiss() }
        bsCategorieOptionBinding.thirdCategory.setOnClickListener { listener ?.onCategorySelected(CategoryEvent.CategoryCancelEvent()) ?: dismiss() }

        AppUtils.execute(IntentLauncher(2, AppUtils.screenName(this), AppUtils.screenName(this)))
    }

    fun close() = dismiss()


}
