/*
 * Two callbacks for untyped maps: one for updates, one for results.
 */
package app.callbacks

/** Takes the maps that ContentHandler kind 0 and ResultHandler kind 0 hand on, as updates and as results. */
interface MapUpdateReceiver {
    fun handleMapUpdate(map: HashMap<*, *>)
    fun handleMapResult(map: HashMap<*, *>)
}
