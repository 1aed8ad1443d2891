package app.text

import B3.c_2
import androidx.navigation.NavDestination
import ud.a_2
import androidx.media3.extractor.text.ttml.TtmlStyle
import y3.n_2
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

open class TextUtils2 : c_2, a_2 {
    companion object {
        const val DEFAULT_MODE: Int = 0

        @JvmStatic
        @Throws(IOException::class)
        fun appendValue(
            stringBuilder: java.lang.StringBuilder,
            arg: Any?,
            item: ((Any?) -> Any?)?
        ) {
            // A transform takes precedence. Its result must be a CharSequence or null, or the cast
            // throws.
            if (item != null) {
                stringBuilder.append(item.invoke(arg) as CharSequence?)
            } else if (arg == null || arg is CharSequence) {
                // A null arg appends the text "null", as StringBuilder does.
                stringBuilder.append(arg as CharSequence?)
            } else if (arg is Char) {
                stringBuilder.append(arg)
            } else {
                stringBuilder.append(arg.toString())
            }
        }

        // Returns the header itself, a delay in nanoseconds taken from bytes 10-11 at 48 kHz,
        // and a fixed 80 ms value, each as native-order longs.
        @JvmStatic
        fun createPacketHeaders(arg: ByteArray): ArrayList<ByteArray> {
            // Byte 10 is the low byte and byte 11 the high byte of an unsigned count, so arg needs
            // at least 12 bytes. Example: 0x38, 0x01 gives 312, and 312 * 1e9 / 48000 = 6,500,000
            // ns. Multiplying in Long before dividing cannot overflow, since 65535 * 1e9 fits.
            val delayNanos = (((arg[11].toUByte().toInt() shl 8) or arg[10].toUByte().toInt()).toLong()
                    * 1000000000L) / 48000L
            return arrayListOf(
                arg,
                ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(delayNanos).array(),
                ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array()
            )
        }

        // Whether this destination or any of its parents has the given id.
        @JvmStatic
        fun NavDestination.containsId(instance: Int): Boolean {
            // The chain ends at the root graph, whose parent is null, and the first match stops the walk.
            for (item in generateSequence(this) { it.parent }) {
                if (item.id == instance) {
                    return true
                }
            }
            return false
        }

        // Passes every line through the four-space indent transform and joins them with newlines.
        @JvmStatic
        fun String.convert(): String {
            return lineSequence().map { it.prependIndent("    ") }.joinToString(separator = "\n")
        }

        // With a style, the entries named by styleIds are merged into it; without one, a single id
        // returns its entry and several ids are merged into a new instance.
        @JvmStatic
        fun resolveStyle(
            style: TtmlStyle?, styleIds: Array<String>?,
            globalStyles: Map<String, TtmlStyle?>
        ): TtmlStyle? {
            // With a style and null or empty styleIds, the style comes back unchanged.
            if (style != null) {
                if (styleIds != null && styleIds.size == 1) {
                    // Ids missing from the map pass null to chain.
                    style.chain(globalStyles[styleIds[0]])
                    return style
                }
                if (styleIds != null && styleIds.size > 1) {
                    for (i in styleIds.indices) {
                        style.chain(globalStyles[styleIds[i]])
                    }
                }
            } else {
                if (styleIds == null) {
                    return null
                }
                // With no style, empty styleIds falls through and returns null.
                if (styleIds.size == 1) {
                    return globalStyles[styleIds[0]]
                } else if (styleIds.size > 1) {
                    val combined = TtmlStyle()
                    for (i in styleIds.indices) {
                        combined.chain(globalStyles[styleIds[i]])
                    }
                    return combined
                }
            }
            return style
        }

        // Splits the path into its root (leading separator, UNC share or drive prefix)
        // and the remaining separator-delimited segments.
        @JvmStatic
        fun splitPath(file: File): af.b_2 {
            val pathStr = file.path
            val separator = File.separatorChar
            val firstSeparator = pathStr.indexOf(separator)
            val rootLength = when {
                // "//host/share/x" keeps "//host/share/" as its root, and "/a/b" gives root "/"
                // and segments a and b.
                firstSeparator == 0 -> {
                    if (pathStr.length > 1 && pathStr[1] == separator) {
                        val hostEnd = pathStr.indexOf(separator, 2)
                        if (hostEnd >= 0) {
                            val shareEnd = pathStr.indexOf(separator, hostEnd + 1)
                            if (shareEnd >= 0) shareEnd + 1 else pathStr.length
                        } else {
                            1
                        }
                    } else {
                        1
                    }
                }
                // With '\' as separator, "C:\x" gives root "C:\".
                firstSeparator > 0 && pathStr[firstSeparator - 1] == ':' -> firstSeparator + 1
                // A bare "C:" is all root with no segments. Relative paths such as "a/b" get an
                // empty root.
                firstSeparator == -1 && pathStr.isNotEmpty() &&
                        pathStr[pathStr.lastIndex].equals(':', ignoreCase = false) -> pathStr.length
                else -> 0
            }
            val rootName = pathStr.substring(0, rootLength)
            val relativeName = pathStr.substring(rootLength)

            // An empty remainder gives no segments rather than one empty segment.
            val segments = if (relativeName.isEmpty()) emptyList() else relativeName.split(separator)
                .map { File(it) }
            return af.b_2(
                File(rootName),
                segments
            )
        }

        // Drops blank first and last lines and removes the smallest indent shared by the non-blank lines.
        @JvmStatic
        fun String.removeCommonIndent(): String {
            val lines = this.lines()
            val nonBlankLines = lines.filterNot(String::isBlank)
            val indentSizes = nonBlankLines.map { line ->
                val indent = line.indexOfFirst { !it.isWhitespace() }
                if (indent == -1) line.length else indent
            }
            // The minimum covers non-blank lines only, so blank lines never force it to 0. Empty
            // input gives 0.
            val minimumIndentSize = indentSizes.minOrNull() ?: 0
            val lastLineIndex = lines.size.minus(1)

            return lines
                .mapIndexed { index, line ->
                    val isFirstOrLastLine = index == 0 || index == lastLineIndex
                    when {
                        // Only a blank first or last line is removed, and interior blank lines
                        // stay. Example: "\n    a\n      b\n" becomes "a\n  b".
                        isFirstOrLastLine && line.isBlank() -> null
                        else -> line.drop(minimumIndentSize)
                    }
                }
                .filterNotNull()
                .joinToString(separator = "\n")
        }

        // Drops blank first and last lines and strips leading whitespace followed by "|" from each line.
        @JvmStatic
        fun String.stripMarginPrefix(): String {
            // The prefix is a non-blank literal, so this check always passes.
            require("|".isNotBlank()) { "marginPrefix must be non-blank string." }
            val lines = this.lines()
            return lines
                .mapIndexed { index, line ->
                    if ((index == 0 || index == lines.size.minus(1)) && line.isBlank()) {
                        null
                    } else {
                        val firstNonWhitespace = line.indexOfFirst { !it.isWhitespace() }
                        // Lines without the prefix keep their leading whitespace. Example: "  |x"
                        // becomes "x", while "  y" stays "  y".
                        if (firstNonWhitespace != -1 && line.startsWith("|", firstNonWhitespace)) {
                            line.substring(firstNonWhitespace + 1)
                        } else {
                            line
                        }
                    }
                }
                .filterNotNull()
                .joinToString(separator = "\n")
        }

    }

    override fun g(ko: String, value: n_2) {
    }

    /**
     * g stores nothing, so this always returns null.
     */
    override fun get(ko: String): n_2? {
        return null
    }
}
