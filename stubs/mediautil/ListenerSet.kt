// Stand-in for media3's ListenerSet (media3 is not served): its Event, which sends one event to one listener.
package mediautil

class ListenerSet {
    fun interface Event<T> {
        fun invoke(listener: T & Any)
    }
}
