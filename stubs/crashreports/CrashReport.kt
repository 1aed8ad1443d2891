// Stand-in for Firebase Crashlytics' report with its session and file (not served).
package crashreports

import java.io.File

class CrashReport(private val sessionId: String, private val reportFile: File) {
    fun getSessionId() = sessionId

    fun getReportFile() = reportFile
}
