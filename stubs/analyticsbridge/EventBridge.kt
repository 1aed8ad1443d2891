// Stand-in for an unidentified analytics library's bridge that hands saved state to its listener (not served).
package analyticsbridge

import analyticsevents.BundleListener

class EventBridge(@JvmField val listener: BundleListener)
