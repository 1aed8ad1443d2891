// Stand-in for Firebase Crashlytics' report sender (not served); no member of it is called.
package crashreports

class ReportUploader
