// Stand-in for a DataTransport store read inside a critical section (unidentified, not served): what it fetches.
package provider

fun interface ContentProvider {
    fun fetch(): Any?
}
