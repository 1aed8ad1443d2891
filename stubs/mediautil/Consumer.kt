// Stand-in for media3's Consumer (media3 is not served): takes one value.
package mediautil

fun interface Consumer<T> {
    fun accept(value: T)
}
