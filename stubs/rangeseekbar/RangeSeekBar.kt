// Stand-in for a range seek bar widget library (not served): a bar with a range thumb pair (RangeSeekBar) or one thumb
// (PositionSeekBar) over whole-number values, drawn plainly, that tells its listener each change as boxed Longs.
package rangeseekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import state.StateChangeListener

interface OnRangeChangeListener {
    fun onRangeChanged(minValue: Number, maxValue: Number)
}

open class ThumbBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var minValue = 0L
    var maxValue = 100L
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF3F51B5.toInt(); strokeWidth = 8f }
    private val radius get() = height / 3f

    protected fun xOf(value: Long) = radius + (width - 2 * radius) * (value - minValue) / (maxValue - minValue).coerceAtLeast(1)

    protected fun valueAt(x: Float) =
        (minValue + (x - radius) / (width - 2 * radius).coerceAtLeast(1f) * (maxValue - minValue)).toLong().coerceIn(minValue, maxValue)

    protected fun drawThumbs(canvas: Canvas, vararg values: Long) {
        canvas.drawLine(radius, height / 2f, width - radius, height / 2f, paint)
        values.forEach { canvas.drawCircle(xOf(it), height / 2f, radius, paint) }
    }
}

class RangeSeekBar(context: Context, attrs: AttributeSet? = null) : ThumbBar(context, attrs) {
    var start = 0L
    var end = 100L
    var listener: OnRangeChangeListener? = null
    private var dragsEnd = false

    /** Selects [start]..[end] and tells the listener. */
    fun setSelection(start: Long, end: Long) {
        this.start = start.coerceIn(minValue, maxValue)
        this.end = end.coerceIn(this.start, maxValue)
        invalidate()
        listener?.onRangeChanged(this.start, this.end)
    }

    override fun onDraw(canvas: Canvas) = drawThumbs(canvas, start, end)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val value = valueAt(event.x)
        if (event.action == MotionEvent.ACTION_DOWN) dragsEnd = Math.abs(value - end) < Math.abs(value - start)
        if (dragsEnd) setSelection(start, value.coerceAtLeast(start)) else setSelection(value.coerceAtMost(end), end)
        return true
    }
}

class PositionSeekBar(context: Context, attrs: AttributeSet? = null) : ThumbBar(context, attrs) {
    /** The value the next [a] moves the thumb to. */
    var f = 0L
    var value = 0L
        private set
    var listener: StateChangeListener? = null

    /** Moves the thumb to [f] and tells the listener. */
    fun a() {
        value = f.coerceIn(minValue, maxValue)
        invalidate()
        listener?.onStateHasChanged(value)
    }

    override fun onDraw(canvas: Canvas) = drawThumbs(canvas, value)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        f = valueAt(event.x)
        a()
        return true
    }
}
