// Stand-in for an unidentified facebook-core class under the name the code uses: its step b(), done by the implementer.
package O3

fun interface e_2 {
    fun b()
}
