/*
 * Runs one of three jobs chosen by callbackType. Type 0 steps the outer object of a y_2.d_2 on to
 * the next entry of its list a, building and starting a replacement for p; a RuntimeException
 * there is reported as an ExportException instead of escaping. Type 1 assembles the app start
 * trace metric with its phase entries and hands it to trace.b. Any other value hides the contact
 * detail screen's progress bar.
 */
package app.dispatch

import android.os.Looper
import android.widget.ProgressBar
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.y_2
import com.google.firebase.perf.metrics.AppStartTrace
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity
import utils.AppUtils
import ea.b_2
import fa.d_2
import fa.m_2
import java.util.ArrayList

class DispatchRunnable(
    private val dispatchTarget: Any,
    private val callbackType: Int
) : Runnable {

    override fun run() {
        when (callbackType) {
            0 -> {
                val wrapper = dispatchTarget as y_2.d_2
                try {
                    if (!wrapper.`this$0`.x) {
                        wrapper.`this$0`.h()
                        wrapper.c += wrapper.`this$0`.z
                        wrapper.`this$0`.p.release()
                        wrapper.`this$0`.n = false
                        // Index o wraps to 0 once it reaches a.d, and t counts the wraps: with a.d
                        // = 3 and o at 2, o becomes 0, t goes up by one and a[0] is next.
                        wrapper.`this$0`.o++
                        if (wrapper.`this$0`.o == wrapper.`this$0`.a.d) {
                            wrapper.`this$0`.o = 0
                            wrapper.`this$0`.t++
                        }
                        val nextSequence = wrapper.`this$0`.a[wrapper.`this$0`.o]
                        // The replacement is bound to the current thread's Looper; on a thread
                        // without one, the !! throws NullPointerException, which the catch below
                        // reports.
                        wrapper.`this$0`.p = wrapper.`this$0`.e.a(
                            nextSequence,
                            Looper.myLooper()!!,
                            wrapper.`this$0`,
                            wrapper.`this$0`.f
                        )
                        wrapper.`this$0`.p.start()
                    }
                } catch (e: RuntimeException) {
                    wrapper.`this$0`.c(ExportException.a(1000, e))
                }
            }

            1 -> {
                val trace = dispatchTarget as AppStartTrace
                // Each entry is built from two of the trace's recorded points: c() and x for
                // on-create, x and y for on-start, y and H for on-resume, while the root uses c()
                // and H.
                val debugAttrBuilder = m_2.d0()
                debugAttrBuilder.w(b_2.APP_START_TRACE_NAME.toString())
                debugAttrBuilder.u(trace.c().a)
                debugAttrBuilder.v(trace.c().c(trace.H))
                // Sized for up to three phase entries; on-create is always added, on-start and
                // on-resume only when trace.y is set.
                val debugAttrs = ArrayList<m_2>(3)
                val onCreateTrace = m_2.d0()
                onCreateTrace.w(b_2.ON_CREATE_TRACE_NAME.toString())
                onCreateTrace.u(trace.c().a)
                onCreateTrace.v(trace.c().c(trace.x))
                debugAttrs.add(onCreateTrace.n())
                if (trace.y != null) {
                    val onStartTrace = m_2.d0()
                    onStartTrace.w(b_2.ON_START_TRACE_NAME.toString())
                    onStartTrace.u(trace.x.a)
                    onStartTrace.v(trace.x.c(trace.y))
                    debugAttrs.add(onStartTrace.n())
                    val onResumeTrace = m_2.d0()
                    onResumeTrace.w(b_2.ON_RESUME_TRACE_NAME.toString())
                    onResumeTrace.u(trace.y.a)
                    onResumeTrace.v(trace.y.c(trace.H))
                    debugAttrs.add(onResumeTrace.n())
                }
                debugAttrBuilder.p()
                m_2.N(debugAttrBuilder.b, debugAttrs)
                val trackingAttrs = trace.U.b()
                debugAttrBuilder.p()
                m_2.P(debugAttrBuilder.b, trackingAttrs)
                val debugAttr = debugAttrBuilder.n()
                val transportInfo = d_2.FOREGROUND_BACKGROUND
                trace.b.c(debugAttr, transportInfo)
            }

            else -> {
                val activity = dispatchTarget as ContactDetailActivity
                val pb = activity.findViewById<ProgressBar>(R.id.progress_bar)
                // Nothing happens if the current layout has no progress_bar view.
                if (pb != null) {
                    AppUtils.hide(pb)
                }
            }
        }
    }

}
