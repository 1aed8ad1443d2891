// Stand-in for media3's package-private TtmlStyle (media3 is not served); it carries no style attributes.
package x1

class f_2 {
    /** chain(ancestor): takes over the ancestor's attributes that this style has not set; there are none here. */
    fun a(ancestor: f_2?): f_2 = this
}
