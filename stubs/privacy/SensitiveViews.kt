// Stand-in for facebook-core's SensitiveUserDataUtils under the name the merged code uses; it forwards to the real one.
package privacy

import android.view.View
import com.facebook.appevents.codeless.internal.SensitiveUserDataUtils

object SensitiveViews {
    @JvmStatic
    fun isSensitive(view: View): Boolean = SensitiveUserDataUtils.isSensitiveUserData(view)
}
