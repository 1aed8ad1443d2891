// Stand-in for the uCrop library (com.yalantis:ucrop, not served): its crop screen. It crops nothing: it writes the
// chosen image unchanged to the destination it was given and returns that destination.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

class UCropActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = intent.getParcelableExtra<Uri>("com.yalantis.ucrop.InputUri")
        val output = intent.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
        if (input == null || output == null) {
            setResult(RESULT_CANCELED)
        } else {
            contentResolver.openInputStream(input)!!.use { from ->
                // uCrop writes its result to a file (the destination is a file Uri)
                java.io.File(output.path!!).outputStream().use { to -> from.copyTo(to) }
            }
            // Only the output Uri is returned; uCrop's result also carries the crop's aspect
            // ratio, size and offsets.
            setResult(RESULT_OK, Intent().putExtra("com.yalantis.ucrop.OutputUri", output))
        }
        finish()
    }
}
