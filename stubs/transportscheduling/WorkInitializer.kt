// Stand-in for DataTransport's WorkInitializer, whose fields are private in transport-runtime: its store, scheduler and guard, of the real types.
package transportscheduling

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

open class WorkInitializer(
    @JvmField val store: EventStore,
    @JvmField val scheduler: WorkScheduler,
    @JvmField val dispatcher: SynchronizationGuard,
)
