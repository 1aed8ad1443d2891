// Stand-in for kotlin-stdlib's internal MapBuilderEntries: the entry set of a MapBuilder, with MapEntrySet's contains and remove.
package app.collections

class MapEntries<K, V>(val map: MapBuilder<K, V>) : MapEntrySet<MutableMap.MutableEntry<K, V>, K, V>() {
    override val size: Int get() = map.size

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean = throw UnsupportedOperationException()

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> = object : MutableIterator<MutableMap.MutableEntry<K, V>> {
        private var index = 0
        private var last = -1

        override fun hasNext() = index < map.size

        override fun next(): MutableMap.MutableEntry<K, V> {
            if (!hasNext()) throw NoSuchElementException()
            last = index++
            return Entry(last)
        }

        override fun remove() {
            check(last >= 0) { "Call next() before removing an element." }
            map.checkIsMutable()
            map.removeEntryAt(last)
            // Stays on the removed index, as removeEntryAt here moves the next entry into it;
            // kotlin-stdlib's MapBuilder leaves a gap there.
            index = last
            last = -1
        }
    }

    private inner class Entry(private val index: Int) : MutableMap.MutableEntry<K, V> {
        override val key: K get() = map.keyAt(index)
        override val value: V get() = map.valuesArray!![index]
        override fun setValue(newValue: V): V = map.setValueAt(index, newValue)
        override fun equals(other: Any?) = other is Map.Entry<*, *> && other.key == key && other.value == value
        override fun hashCode() = key.hashCode() xor value.hashCode()
        override fun toString() = "$key=$value"
    }
}
