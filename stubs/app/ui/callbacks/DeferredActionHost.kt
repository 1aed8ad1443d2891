// Stand-in name for DataTransport's WorkInitializer (see transportscheduling.WorkInitializer), as ActionRunnable names it.
package app.ui.callbacks

typealias DeferredActionHost = transportscheduling.WorkInitializer
