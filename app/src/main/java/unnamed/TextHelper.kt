/*
 * Groups small helpers. One is a player listener event that only checks its argument's type.
 * Another is a null check that throws with the expression text and otherwise returns a no-op
 * DismissHandler. The rest join two strings and put a StyleSpan over a range of text.
 */
package unnamed

import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet

class TextHelper(eventInfo: AnalyticsListener.EventTime, media: MediaItem?, value: Int) : ListenerSet.Event<Any?> {
    // The listener is only checked for null; nothing is called on it.
    override fun invoke(p1: Any) {
        p1 as AnalyticsListener
    }

    companion object {
        // Fails like a null expression check, otherwise returns a listener that does nothing.
        @JvmStatic
        fun checkedNoOp(value: String?, expression: String): DismissHandler {
            if (value == null) throw NullPointerException("$expression must not be null")
            return DismissHandler()
        }

        @JvmStatic
        fun concatStrings(header: String, value: String): StringBuilder {
            // Returns the builder, not a String, so callers can keep appending; for example "a"
            // and "b" give a builder holding "ab".
            return StringBuilder().append(header)
                .append(value)
        }

        @JvmStatic
        fun applyStyleSpan(
            textStyle: Int, spannableStringBuilder: SpannableStringBuilder, fromPos: Int, toPos: Int, extra: Int
        ) {
            // fromPos is inclusive and toPos is exclusive; extra is passed to setSpan as the span
            // flags.
            spannableStringBuilder.setSpan(StyleSpan(textStyle), fromPos, toPos, extra)
        }
    }
}
