// Stand-in for facebook-core's codeless ViewHierarchy under the names the merged code uses; it forwards to the real one.
package viewindexing

import android.view.View
import com.facebook.appevents.codeless.internal.ViewHierarchy

object ViewTreeUtils {
    @JvmStatic
    fun getChildViews(view: View): List<View> = ViewHierarchy.getChildrenOfView(view)

    @JvmStatic
    fun getText(view: View): String = ViewHierarchy.getTextOfView(view)
}
