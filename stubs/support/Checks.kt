// Stand-in for an unidentified library's check: verify throws NullPointerException for a null value.
package support

object Checks {
    @JvmStatic
    fun verify(value: Any?) {
        if (value == null) throw NullPointerException()
    }
}
