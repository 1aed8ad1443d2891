// Stand-in for a one-method callback of the video trimmer's player controls (library not served): a() is
// called when the controls may show again.
package x3

interface b_2 {
    fun a()
}
