/*
 * A suspend block, run in a coroutine scope, that looks up a category by name in CategoriesRepo
 * and opens ViewCategories with that category's stored name as CAT_NAME.
 */
package categories

import android.content.Intent
import com.zenvovo.phoneapp.data.repo.CategoriesRepo
import com.zenvovo.phoneapp.ui.activities.background.CategoriesActivity
import com.zenvovo.phoneapp.ui.activities.background.ViewCategories
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads the category [catName] and opens its backgrounds; a category that is gone opens nothing. */
class LoadCategoryTask(
    private val catName: String,
    private val activity: CategoriesActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A name with no stored category returns early, and nothing opens.
        val category = CategoriesRepo(activity).get(catName) ?: return
        activity.startActivity(Intent(activity, ViewCategories::class.java).putExtra("CAT_NAME", category.category_name))
    }
}
