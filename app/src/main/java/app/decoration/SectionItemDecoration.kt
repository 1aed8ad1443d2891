/*
 * Keeps titles, a list parallel to the adapter's items with a day label for each day's first item
 * and null elsewhere. getItemOffsets opens a gap above titled rows, and onDraw writes the title
 * there in the primary colour. Labels are worked out against the day update last ran.
 */
package app.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.managed.ManagedCallsAdapter
import com.zenvovo.phoneapp.R
import utils.AppUtils
import java.util.Calendar

/** Day headers ("Today", "Yesterday", "dd MMM yyyy") above the first managed call of each day. */
class SectionItemDecoration(val adapter: ManagedCallsAdapter?) : RecyclerView.ItemDecoration() {
    private var titles: List<String?> = emptyList()
    /**
     * Without an adapter or activity, density falls back to 1, so the 32 dp header is 32 px.
     */
    private val density = adapter?.activity?.resources?.displayMetrics?.density ?: 1f
    private val headerHeight = (32 * density).toInt()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 14 * density; isFakeBoldText = true }

    init {
        update()
    }

    fun update() {
        val items = adapter?.items ?: emptyList()
        titles = items.indices.map { i ->
            val day = dayTitle(items[i].time)
            // Each item is compared with the one before it. Times of today 10:00, today 08:00 and
            // yesterday 20:00 give Today, null, Yesterday.
            if (i == 0 || dayTitle(items[i - 1].time) != day) day else null
        }
    }

    fun sectionTitle(position: Int): String? = titles.getOrNull(position)

    private fun dayTitle(time: Long): String {
        // With a null adapter, update has no items, so this line is reached only when adapter is
        // set.
        val context = adapter!!.activity
        val day = Calendar.getInstance().apply { timeInMillis = time }
        val today = Calendar.getInstance()
        fun same(c: Calendar) = c.get(Calendar.YEAR) == day.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
        return when {
            same(today) -> context.getString(R.string.today)
            // This moves today back one day in place; it comes after the today test, which needs
            // the unshifted value.
            same(today.apply { add(Calendar.DAY_OF_YEAR, -1) }) -> context.getString(R.string.yesterday)
            else -> AppUtils.formatDate(time, "dd MMM yyyy")
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view without an adapter position gets -1, which getOrNull turns into no header.
        outRect.top = if (sectionTitle(position) != null) headerHeight else 0
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        paint.color = AppUtils.getPrimaryColor(parent.context)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val title = sectionTitle(parent.getChildAdapterPosition(child)) ?: continue
            // The text baseline sits a third of the header height above the row top, inside the
            // gap getItemOffsets left.
            c.drawText(title, child.left + 16 * density, child.top - headerHeight / 3f, paint)
        }
    }
}
