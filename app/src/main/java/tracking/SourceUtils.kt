package tracking

import com.zenvovo.phoneapp.data.model.AppIcon
import com.zenvovo.phoneapp.ui.activities.AppIconActivity

object SourceUtils {

    /** The icons [activity] lists, with the applied one selected. */
    fun sourceOf(activity: AppIconActivity): List<AppIcon> = activity.icons()
}
