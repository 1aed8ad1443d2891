// Stand-in for Google Play's install referrer service (the Play Store's GetInstallReferrerService): answers the install referrer library's binding with the referrer given.
package com.zenvovo.phoneapp

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

object InstallReferrerStandIn {
    /**
     * Must run before the code under test binds. It installs a package under the Play Store's
     * package name and makes the bind intent resolve to the service class. It then makes
     * bindService with that intent return the binder below.
     */
    fun serve(referrer: String) {
        val app = RuntimeEnvironment.getApplication()
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val intent = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service)
        shadowOf(app.packageManager).run {
            // Package lookups on the service's package now find an installed package with this
            // version code.
            installPackage(PackageInfo().apply { packageName = service.packageName; versionCode = 80837300 })
            // Queries for the bind intent resolve to this component's package and class name.
            addResolveInfoForIntent(intent, ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = service.packageName; name = service.className } })
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, service, object : IGetInstallReferrerService.Stub() {
            // Every call to c returns a new bundle that holds only the given referrer under
            // install_referrer, whatever arguments arrive.
            override fun c(args: Bundle) = bundleOf("install_referrer" to referrer)
        })
    }
}
