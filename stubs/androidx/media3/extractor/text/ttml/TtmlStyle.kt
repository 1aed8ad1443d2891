// Stand-in for media3's package-private TtmlStyle (media3 is not served); it carries no style attributes.
package androidx.media3.extractor.text.ttml

class TtmlStyle {
    /** Takes over the ancestor's attributes that this style has not set; there are none here. */
    fun chain(ancestor: TtmlStyle?): TtmlStyle = this
}
