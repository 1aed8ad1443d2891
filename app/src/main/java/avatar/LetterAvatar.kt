/*
 * A Drawable that paints a filled circle and, in white on top, either the name's capital initial
 * or a simple person shape. setDetails picks the letter and the circle colour. It reads the
 * avatar_color preference as an index into COLORS. For an index outside the table, such as the
 * default -1, the colour comes from the key's hash, so the same key always gets the same colour.
 */
package avatar

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import utils.prefs

/** A contact avatar drawn as the initial of the name, or a plain person icon, on a circle of the chosen colour ("avatar_color") or one from the key. */
class LetterAvatar(private val context: Context) : Drawable() {
    var letter = ""
        private set
    private val circle = Paint(Paint.ANTI_ALIAS_FLAG)
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textAlign = Paint.Align.CENTER
    }

    fun setDetails(name: String?, key: String?) {
        // The first character after trimming counts only if it is a letter. "  anna" gives "A",
        // while "+123" or null gives "", which draws the person shape.
        letter = name?.trim()?.firstOrNull()?.takeIf { it.isLetter() }?.uppercase().orEmpty()
        // floorMod keeps the index in 0..3 even for a negative hash. A null key hashes to 0 and
        // gets the first colour.
        circle.color = COLORS.getOrElse(context.prefs().getString("avatar_color", "-1")!!.toInt()) { COLORS[Math.floorMod(key.hashCode(), COLORS.size)] }
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // The radius is half the shorter side, so the circle fits bounds that are not square. The
        // text size is set equal to this radius.
        val r = bounds.width().coerceAtMost(bounds.height()) / 2f
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), r, circle)
        text.textSize = r
        val x = bounds.exactCenterX()
        val y = bounds.exactCenterY()
        // Adding r/3 to the baseline pulls the glyph down so it sits near the vertical centre.
        if (letter.isNotEmpty()) canvas.drawText(letter, x, y + r / 3, text)
        else {
            // The person shape is a head circle above the centre and a half-disc body below it,
            // both drawn with the white text paint.
            canvas.drawCircle(x, y - r / 4, r / 3, text)
            canvas.drawArc(x - r * .6f, y + r / 6, x + r * .6f, y + r * 1.3f, 180f, 180f, true, text)
        }
    }

    override fun getIntrinsicWidth() = (40 * context.resources.displayMetrics.density).toInt()
    override fun getIntrinsicHeight() = intrinsicWidth
    /**
     * Alpha and colour filter apply to the circle only; the white foreground is unchanged.
     */
    override fun setAlpha(alpha: Int) { circle.alpha = alpha }
    override fun setColorFilter(colorFilter: ColorFilter?) { circle.colorFilter = colorFilter }
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    companion object {
        private val COLORS = intArrayOf(0xFF1E88E5.toInt(), 0xFF43A047.toInt(), 0xFF8E24AA.toInt(), 0xFFFB8C00.toInt())
    }
}
