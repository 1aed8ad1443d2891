// Stand-in for kotlin-stdlib's internal MapBuilder (the map behind buildMap): entries in insertion order, found by a scan.
package app.collections

@Suppress("UNCHECKED_CAST")
class MapBuilder<K, V> : AbstractMutableMap<K, V>() {
    private var keysArray = arrayOfNulls<Any?>(8)
    private var valuesArr = arrayOfNulls<Any?>(8)
    private var length = 0
    private var isReadOnly = false

    val valuesArray: Array<V>? get() = valuesArr as Array<V>

    override val size: Int get() = length

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = MapEntries(this)

    /** Makes the map read-only and returns it. */
    fun build(): Map<K, V> {
        checkIsMutable()
        isReadOnly = true
        return this
    }

    fun checkIsMutable() {
        if (isReadOnly) throw UnsupportedOperationException()
    }

    /**
     * A linear scan, where kotlin-stdlib's MapBuilder hashes; each lookup costs time in proportion
     * to the size.
     */
    fun findKey(key: K): Int = (0 until length).firstOrNull { keysArray[it] == key } ?: -1

    fun containsEntry(entry: Map.Entry<K, V>): Boolean {
        val index = findKey(entry.key)
        return index >= 0 && valuesArr[index] == entry.value
    }

    fun keyAt(index: Int): K = keysArray[index] as K

    fun setValueAt(index: Int, value: V): V {
        checkIsMutable()
        return (valuesArr[index] as V).also { valuesArr[index] = value }
    }

    /**
     * Later entries move down one index at once; kotlin-stdlib leaves a gap here instead.
     */
    fun removeEntryAt(index: Int) {
        System.arraycopy(keysArray, index + 1, keysArray, index, length - index - 1)
        System.arraycopy(valuesArr, index + 1, valuesArr, index, length - index - 1)
        length--
        keysArray[length] = null
        valuesArr[length] = null
    }

    override fun put(key: K, value: V): V? {
        checkIsMutable()
        val index = findKey(key)
        if (index >= 0) return setValueAt(index, value)
        if (length == keysArray.size) {
            keysArray = keysArray.copyOf(length * 2)
            valuesArr = valuesArr.copyOf(length * 2)
        }
        keysArray[length] = key
        valuesArr[length++] = value
        return null
    }
}
