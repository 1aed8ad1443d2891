/*
 * Holds three small bindings that each inflate their layout with no parent and find their views
 * once. They are a reminder sheet with its text and button, an info sheet with a title, message
 * and OK button, and an image carousel.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.zenvovo.phoneapp.R

/** View binding of layout/reminder_sheet. */
class ReminderSheetBinding(val root: View) {
    val reminderText: TextView = root.findViewById(R.id.reminder_text)
    val remindMe: Button = root.findViewById(R.id.remind_me)

    companion object {
        fun inflate(inflater: LayoutInflater) = ReminderSheetBinding(inflater.inflate(R.layout.reminder_sheet, null, false))
    }
}

/** View binding of layout/info_sheet. */
class InfoSheetBinding(val root: View) {
    val title: TextView = root.findViewById(R.id.info_title)
    val message: TextView = root.findViewById(R.id.info_message)
    val ok: Button = root.findViewById(R.id.info_ok)

    companion object {
        fun inflate(inflater: LayoutInflater) = InfoSheetBinding(inflater.inflate(R.layout.info_sheet, null, false))
    }
}

/** View binding of layout/fragment_image_carousel. */
class ImageCarouselBinding(val fullLayout: View) {
    /**
     * root is only another name for fullLayout.
     */
    val root get() = fullLayout
    /**
     * The images keep layout order: image_1 is at index 0 and image_2 at index 1.
     */
    val images: List<ImageView> = listOf(fullLayout.findViewById(R.id.image_1), fullLayout.findViewById(R.id.image_2))
    val scaledView: ImageView = fullLayout.findViewById(R.id.scaled_view)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ImageCarouselBinding(inflater.inflate(R.layout.fragment_image_carousel, null, false))
    }
}
