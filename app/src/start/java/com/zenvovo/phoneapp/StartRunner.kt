/*
 * Runs the app once as a Robolectric JUnit test. It first seeds everything the screen may read at
 * its first load, taken from environment variables and system properties: contacts, an install
 * referrer, video data, Firestore documents and a signed-in user. It then builds the chosen
 * activity through its full lifecycle, answers its last permission request, and lets the main
 * looper run for a while. Only after that does it read the screen.
 */
package com.zenvovo.phoneapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start (not a test): run by ./start. Creates AppClass, puts in the sample contacts, launches the launcher activity or the one named in
 * -Dstart.activity with the extras in -Dstart.extras (key=value, space separated), prints the visible texts of the
 * screen and writes a PNG of it to -Dstart.png. The launched screen's permission prompt is answered "allow". The extra INCOMING_CALL=number first adds a call to the in-call service.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRunner {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication() as AppClass
        SampleContacts.install()
        // Without start.activity, the launcher intent's component is looked up and its
        // targetActivity used, which names the class behind an activity-alias launcher entry.
        val name = System.getProperty("start.activity").orEmpty().ifEmpty {
            context.packageManager.getActivityInfo(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component!!, 0).targetActivity
        }
        System.getenv("START_REFERRER")?.let { InstallReferrerStandIn.serve(it) }
        System.getenv("PEXELS_DATA")?.let { com.pexels.standin.PexelsStandIn.serve(context, File(it).readText()) }
        System.getProperty("start.firestore").orEmpty().ifEmpty { null }?.let { file ->
            val data = Gson().fromJson<Map<String, Map<String, Map<String, Any>>>>(File(file).readText(), Map::class.java)
            data.forEach { (c, docs) -> docs.forEach { (id, fields) -> FirebaseFirestore.getInstance().collection(c).document(id).set(fields) } }
        }
        // Signs a user in only when start.user is non-empty, using its value as the first
        // constructor argument.
        System.getProperty("start.user").orEmpty().ifEmpty { null }?.let { FirebaseAuth.getInstance().currentUser = FirebaseUser(it, "start") }
        val intent = Intent(context, Class.forName(name))
        // Tokens without '=' are dropped, values cannot hold spaces, and a value keeps everything
        // after the first '='. For example, "A=1 B=x=y C" gives A=1 and B=x=y, and every extra is
        // a String.
        System.getProperty("start.extras").orEmpty().split(' ').filter { '=' in it }.forEach {
            intent.putExtra(it.substringBefore('='), it.substringAfter('='))
        }
        // The call is added before the activity is built, so the screen can find it when it
        // starts.
        intent.getStringExtra("INCOMING_CALL")?.let { SampleCall.add(it) }
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
        // Only the last request is answered. Every permission in it is granted, and the result
        // array of zeros reports each one as PERMISSION_GRANTED.
        shadowOf(activity).lastRequestedPermission?.run {
            shadowOf(context).grantPermissions(*requestedPermissions)
            activity.onRequestPermissionsResult(requestCode, requestedPermissions, IntArray(requestedPermissions.size))
        }
        // Gives about a second, in ten-millisecond steps, for background work to post back its
        // results, idling the main looper each time so they run before the screen is read.
        repeat(100) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        val root = activity.window.decorView.rootView
        println("== $name")
        printTexts(root)
        // A dialog has its own window outside the activity's view tree, so its texts are printed
        // separately.
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { printTexts(it.window!!.decorView) }
        // coerceAtLeast(1) keeps createBitmap from failing when the root was laid out with zero
        // width or height.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.png") ?: "start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${png.absolutePath}")
    }

    /**
     * Hidden subtrees are skipped whole, and texts print depth-first in child order.
     */
    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
