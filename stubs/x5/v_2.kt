// Stand-in for DataTransport's SQLiteEventStore under the name the code uses (its Function and Metadata are private to it):
// a cursor function (a_2) and an event's metadata entry (b_2).
package x5

class v_2 {
    fun interface a_2<T, U> {
        fun apply(input: T): U
    }

    class b_2(@JvmField val key: String, @JvmField val value: String)
}
