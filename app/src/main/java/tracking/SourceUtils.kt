/*
 * Returns the app icons that the given icon screen lists, from its icons().
 */
package tracking

import com.zenvovo.phoneapp.data.model.AppIcon
import com.zenvovo.phoneapp.ui.activities.AppIconActivity

object SourceUtils {

    fun sourceOf(activity: AppIconActivity): List<AppIcon> = activity.icons()
}
