// Stand-in for Cloud Firestore's util.Assert (not served).
package assertions

object Assert {
    @JvmStatic
    fun hardAssert(condition: Boolean, messageFormat: String, vararg args: Any?) {
        if (!condition) throw AssertionError("INTERNAL ASSERTION FAILED: " + String.format(messageFormat, *args))
    }
}
