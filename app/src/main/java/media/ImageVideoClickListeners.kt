/*
 * Turns taps on the image-or-video sheet's two options into an image or a video choice for the
 * sheet's listener.
 */
package media

import android.view.View
import app.referral.sheets.ImageVideoSheet

/** Kind 2: the image option of the image-or-video sheet; closes the sheet and hands the choice on. */
class ImageVideoClickListener(private val sheet: ImageVideoSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The sheet is dismissed first; a null listener receives nothing.
        sheet.dismiss()
        sheet.listener?.onChoice(ImageVideoSheet.ImageVideoChoice.ImageChoice)
    }
}

/** Kind 4: the video option of the image-or-video sheet. */
class VideoClickListener(private val sheet: ImageVideoSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Same order as the image option: dismiss first, then notify.
        sheet.dismiss()
        sheet.listener?.onChoice(ImageVideoSheet.ImageVideoChoice.VideoChoice)
    }
}
