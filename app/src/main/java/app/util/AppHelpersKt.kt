package app.util

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.util.ParsableByteArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.joda.time.DateTimeField
import com.vanniktech.emoji.EmojiDrawableProvider
import com.vanniktech.emoji.EmojiManager
import org.joda.time.IllegalFieldValueException

/**
 * Gets an [EmojiDrawableProvider] from the installed emoji provider if it implements it. Otherwise, throws an exception.
 *
 * @return The emoji drawable provider.
 * @throws IllegalArgumentException If the installed provider is not an emoji drawable provider.
 */
fun EmojiManager.emojiDrawableProvider(): EmojiDrawableProvider {
    EmojiManager.verifyInstalled()

    // Throws NullPointerException if the provider is still null after verifyInstalled() runs.
    val provider = EmojiManager.emojiProvider!!
    require(provider is EmojiDrawableProvider) { "Your provider needs to implement EmojiDrawableProvider" }

    return provider
}

fun preferencesDataStore(
    name: String,
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
): kotlin.properties.ReadOnlyProperty<Context, androidx.datastore.core.DataStore<Preferences>> {
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    return androidx.datastore.preferences.preferencesDataStore(name, corruptionHandler, { emptyList() }, scope)
}

fun getPesTimestampUsConstant(
    pesStartPositionParam: Int,
    elementaryPid: Int,
    timestampSearchBytes: ParsableByteArray,
): Long {
    timestampSearchBytes.setPosition(pesStartPositionParam)
    if (timestampSearchBytes.bytesLeft() < 5) {
        // Every rejected packet returns this same sentinel instead of a timestamp.
        return -9223372036854775807L
    }
    val header = timestampSearchBytes.readInt()
    if ((header and 0x800000) != 0) {
        // Error indicator bit is set.
        return -9223372036854775807L
    }
    // Bits 8 to 20 hold the 13-bit PID, e.g. header 0x47010010 gives 0x0100.
    if ((header and 0x1fff00) shr 8 != elementaryPid) {
        return -9223372036854775807L
    }
    // An adaptation field of at least 7 bytes with the 0x10 flag carries the 6 timestamp bytes.
    if ((header and 0x20) != 0 &&
        timestampSearchBytes.readUnsignedByte() >= 7 &&
        timestampSearchBytes.bytesLeft() >= 7 &&
        (timestampSearchBytes.readUnsignedByte() and 0x10) == 16
    ) {
        val timestampBytes = ByteArray(6)
        timestampSearchBytes.readBytes(timestampBytes, 0, 6)
        val highBits = (timestampBytes[0].toLong() and 0xffL) shl 25 or
            ((timestampBytes[1].toLong() and 0xffL) shl 17) or
            ((timestampBytes[2].toLong() and 0xffL) shl 9) or
            ((timestampBytes[3].toLong() and 0xffL) shl 1)
        // Joins a 33-bit value: bytes 0 to 3 give the upper 32 bits and the top bit of byte 4
        // gives the lowest, e.g. bytes 00 00 00 01 80 yield 2 or 1 = 3.
        return ((0xffL and timestampBytes[4].toLong()) shr 7) or highBits
    }
    return -9223372036854775807L
}

fun <K : Any, V> forEachChunked(
    map: HashMap<K, V>,
    fn: (HashMap<K, V>) -> Unit,
) {
    // Hands the entries over in chunks of at most 999, reusing one buffer map
    val chunk = HashMap<K, V>(999)
    var count = 0
    for (key in map.keys) {
        @Suppress("UNCHECKED_CAST")
        chunk[key] = map[key] as V
        count++
        if (count == 999) {
            fn(chunk)
            chunk.clear()
            count = 0
        }
    }
    // An empty map never invokes fn.
    if (count > 0) {
        fn(chunk)
    }
}

fun addExact(a: Long, b: Long): Long {
    val sum = a + b

    // Overflow iff both arguments have the opposite sign of the result
    if ((a xor sum) < 0 && (a xor b) >= 0) {
        throw ArithmeticException("The calculation caused an overflow: " + a + " + " + b)
    }

    return sum
}

fun subtractExact(a: Long, b: Long): Long {
    val difference = a - b

    // Overflow iff the arguments have different signs and
    // the sign of the result is different than the sign of a
    if ((a xor difference) < 0 && (a xor b) < 0) {
        throw ArithmeticException("The calculation caused an overflow: " + a + " - " + b)
    }

    return difference
}

fun toIntExact(a: Long): Int {
    if (Int.MIN_VALUE > a || a > Int.MAX_VALUE) {
        throw ArithmeticException("Value cannot fit in an int: $a")
    }

    return a.toInt()
}

/**
 * Stores [lifecycleOwner] as a tag on this [View].
 */
fun View.setViewLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    setTag(2131429152, lifecycleOwner)
}

fun applyTextStyle(context: Context, style: K4.b_2, view: TextView) {
    val f = !TextUtils.isEmpty(style.f)
    val g = !TextUtils.isEmpty(style.g)
    val two_sides_tight_align_style_id = when {
        // The style is only applied when both f and g are non-empty.
        f && g -> 2132083737
        else -> -1
    }
    R4.d_2.b(
        context,
        style,
        -1,
        two_sides_tight_align_style_id,
        view
    )
}

fun verifyValueBounds(field: DateTimeField, value: Int, lowerBound: Int, upperBound: Int) {
    // Both bounds are inclusive.
    if (value < lowerBound || value > upperBound) {
        throw IllegalFieldValueException(field.type, value, lowerBound, upperBound)
    }
}
