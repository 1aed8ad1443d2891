// Stand-in for androidx.activity 1.7's ActivityResultContracts.PickVisualMedia (the project is held at activity 1.3.1),
// under the name the code uses. Like the library on devices without the photo picker, it opens the document picker.
package d

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract

class e_2 : ActivityResultContract<PickVisualMediaRequest, Uri?>() {
    /**
     * Always the document picker, even on devices whose photo picker the library would open.
     */
    override fun createIntent(context: Context, input: PickVisualMediaRequest): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT).setType(input.mediaType)

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        intent.takeIf { resultCode == Activity.RESULT_OK }?.data
}
