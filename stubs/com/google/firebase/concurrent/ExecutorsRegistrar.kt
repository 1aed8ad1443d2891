// Stand-in for firebase-common's ExecutorsRegistrar (firebase-common is not served): its lazily made background executor (b).
package com.google.firebase.concurrent

import com.google.firebase.components.Lazy
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object ExecutorsRegistrar {
    @JvmField
    val b: Lazy<ScheduledExecutorService> = Lazy { Executors.newSingleThreadScheduledExecutor() }
}
