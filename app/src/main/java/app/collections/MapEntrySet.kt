/*
 * Entry-set view that answers membership and removal by casting itself to MapEntries and asking
 * the backing map. An entry matches only when both its key and its value match.
 */
package app.collections

import kotlin.collections.AbstractMutableSet

abstract class MapEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {

    final override fun contains(element: E): Boolean {
        return (this as MapEntries).map.containsEntry(element)
    }

    final override fun remove(element: E): Boolean {
        val builder = (this as MapEntries).map
        builder.checkIsMutable()
        val index = builder.findKey(element.key)
        // A key that is present but holds a different value is not removed, and false is returned.
        if (index < 0 || builder.valuesArray!![index] != element.value) {
            return false
        }
        builder.removeEntryAt(index)
        return true
    }
}
