// Stand-in for an unidentified facebook-core class under its obfuscated name: its step b(), done by the implementer.
package O3

fun interface e_2 {
    fun b()
}
