/*
 * A dialog callback that casts its target to ViewCategories and calls deleteCategory, returning
 * that call's result.
 */
package callbacks

import android.content.DialogInterface
import com.zenvovo.phoneapp.ui.activities.background.ViewCategories

/** Kind 4: the confirm button of the delete-category dialog of [ViewCategories] deletes the category. */
class CategoryAction(private val target: Any, private val kind: Int) : (DialogInterface) -> Any? {
    override fun invoke(dialog: DialogInterface): Any = (target as ViewCategories).deleteCategory()
}
