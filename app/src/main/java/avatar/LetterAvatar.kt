package avatar

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** A contact avatar drawn as the initial of the name on a circle whose colour comes from the key. */
class LetterAvatar(private val context: Context) : Drawable() {
    private var letter = ""
    private val circle = Paint(Paint.ANTI_ALIAS_FLAG)
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textAlign = Paint.Align.CENTER
    }

    fun setDetails(name: String?, key: String?) {
        letter = name?.trim()?.take(1)?.uppercase().orEmpty()
        circle.color = COLORS[Math.floorMod(key.hashCode(), COLORS.size)]
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val r = bounds.width().coerceAtMost(bounds.height()) / 2f
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), r, circle)
        text.textSize = r
        canvas.drawText(letter, bounds.exactCenterX(), bounds.exactCenterY() + r / 3, text)
    }

    override fun getIntrinsicWidth() = (40 * context.resources.displayMetrics.density).toInt()
    override fun getIntrinsicHeight() = intrinsicWidth
    override fun setAlpha(alpha: Int) { circle.alpha = alpha }
    override fun setColorFilter(colorFilter: ColorFilter?) { circle.colorFilter = colorFilter }
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    companion object {
        private val COLORS = intArrayOf(0xFF1E88E5.toInt(), 0xFF43A047.toInt(), 0xFFE53935.toInt(), 0xFF8E24AA.toInt())
    }
}
