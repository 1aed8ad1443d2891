// Stand-in for Guava's ImmutableList (not on the app's class path): its Builder, whose build() is a read-only copy.
package immutablecollect

class ImmutableList {
    class Builder<E> : ArrayList<E>() {
        fun build(): List<E> = toList()
    }
}
