/*
 * With kind 0 it accepts a dialog and does nothing. Any other kind reads every row of app_widget
 * over a SQLite connection into a list of AppWidget.
 */
package unnamed

import android.content.DialogInterface
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.zenvovo.phoneapp.data.model.AppWidget

class WidgetQueryHandler(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as DialogInterface
                return Unit
            }

            else -> {
                p1 as SQLiteConnection
                val query = "SELECT * FROM app_widget"
                // use closes the statement even if reading throws; the filled list is the result.
                return p1.prepare(query).use {
                    // Each column index is looked up once by name, and the lookup throws if the
                    // column is missing.
                    val appWidgetId = getColumnIndexOrThrow(it, "appWidgetId")
                    val data = getColumnIndexOrThrow(it, "data")
                    val type = getColumnIndexOrThrow(it, "type")
                    val widgets = ArrayList<AppWidget>()
                    while (it.step()) {
                        widgets += AppWidget(
                            it.getLong(appWidgetId).toInt(),
                            if (it.isNull(data)) null else it.getText(data),
                            if (it.isNull(type)) null else it.getText(type)
                        )
                    }
                    widgets
                }
            }
        }
    }
}
