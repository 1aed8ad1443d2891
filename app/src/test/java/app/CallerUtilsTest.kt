/*
 * Robolectric unit tests for small helpers, each checked through its observable output with no
 * state shared between tests. They cover building mailto query strings, three indentation helpers,
 * parceling an int wrapper and a map builder's entry set. They also cover attaching a lifecycle
 * owner to a view and delivering player messages through an executor task.
 */
package app

import android.os.Looper
import android.os.Parcel
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.google.android.exoplayer2.PlayerMessage
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.util.Clock
import app.callbacks3.ExecutorTask
import app.collections.MapBuilder
import app.net.util.UriUtils
import app.parcel.ParcelableInt
import app.text.TextUtils2.Companion.convert
import app.text.TextUtils2.Companion.removeCommonIndent
import app.text.TextUtils2.Companion.stripMarginPrefix
import app.util.setViewLifecycleOwner
import java.util.AbstractMap.SimpleEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallerUtilsTest {

    @Test
    fun mailtoWithTwoRecipientsAndASubject() {
        val b = StringBuilder("mailto:")
        // The returned boolean records whether a parameter was already written, and it is passed
        // to the next call so that call writes ? or & accordingly. The null cc writes nothing and
        // leaves it unchanged.
        var has = UriUtils.appendAddressListParam(b, "to", linkedSetOf("a.b@x.org", "c d@y.com"), false)
        has = UriUtils.appendQueryParam(b, "cc", null, has)
        assertTrue(UriUtils.appendQueryParam(b, "subject", "Hi there", has))
        // Spaces in an address and in the subject become %20, while @, commas and dots stay as
        // written.
        assertEquals("mailto:?to=a.b@x.org,c%20d@y.com&subject=Hi%20there", b.toString())
        assertThrows(IndexOutOfBoundsException::class.java) { UriUtils.appendAddressList(StringBuilder(), linkedSetOf("nobody")) }
    }

    @Test
    fun indentHelpers() {
        // convert prefixes every line with four spaces, the empty middle line included.
        assertEquals("    a\n    \n    b", "a\n\nb".convert())
        // The smallest indent among non-blank lines, four here, is removed from each line, and the
        // leading and trailing blank lines are dropped.
        assertEquals("a\n\n  b", "\n    a\n\n      b\n".removeCommonIndent())
        // Only a line with a margin bar loses everything up to and including it, so y keeps its
        // two spaces, and the outer blank lines go.
        assertEquals("x\n  y", "\n  |x\n  y\n".stripMarginPrefix())
    }

    @Test
    fun parcelableIntThroughAParcel() {
        val parcel = Parcel.obtain()
        ParcelableInt(42).writeToParcel(parcel, 0)
        // Writing left the position at the end, so it must be rewound before reading.
        parcel.setDataPosition(0)
        assertEquals(42, ParcelableInt.CREATOR.createFromParcel(parcel)!!.value)
        parcel.recycle()
    }

    @Test
    fun mapEntrySetIteratesContainsAndRemoves() {
        val entries = MapBuilder<String, Int>().apply { put("a", 1); put("b", 2) }.entries
        assertEquals(listOf("a=1", "b=2"), entries.map { "${it.key}=${it.value}" })
        assertTrue(entries.contains(SimpleEntry("b", 2)))
        // remove compares key and value, so a wrong value for a present key leaves the entry and
        // returns false.
        assertFalse(entries.remove(SimpleEntry("a", 9)))
        assertTrue(entries.remove(SimpleEntry("a", 1)))
        assertEquals(listOf("b"), entries.map { it.key })
    }

    @Test
    fun viewLifecycleOwnerIsTheViewTreeOwner() {
        val owner = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        val view = View(owner).apply { setViewLifecycleOwner(owner) }
        assertSame(owner, ViewTreeLifecycleOwner.get(view))
    }

    @Test
    fun playerMessageIsDeliveredUnlessCanceled() {
        val delivered = ArrayList<Int>()
        val sender = PlayerMessage.Sender { }
        val messages = (1..2).map {
            // Sending only hands each message to the no-op sender, so delivery happens when the
            // ExecutorTask runs. The cancelled first message is skipped there, leaving only type
            // 2.
            PlayerMessage(sender, { type, _ -> delivered += type }, Timeline.EMPTY, 0, Clock.DEFAULT, Looper.getMainLooper()).setType(it).send()
        }
        messages[0].cancel()
        messages.forEach { ExecutorTask(0, sender, it).run() }
        assertEquals(listOf(2), delivered)
    }
}
