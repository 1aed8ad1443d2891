// Stand-in for a media3 transformer class (media3 is not served): its listener type (a_2); no member of it is called.
package androidx.media3.transformer

class H_2 {
    interface a_2
}
