// Stand-in for media3's ListenerSet under its obfuscated name (media3 is not served): its Event (a_2), sent to one listener.
package y6

class m_2 {
    fun interface a_2<T> {
        fun invoke(listener: T)
    }
}
