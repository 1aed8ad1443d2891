package app.updates

import com.google.android.play.core.appupdate.AppUpdateInfo

/** An update Play offers: its version code, and Play's info to start the update with. */
class UpdateInfo(val versionCode: Int, val appUpdateInfo: AppUpdateInfo)
