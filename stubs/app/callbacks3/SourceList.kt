// Stand-in for media3's MediaSourceList (media3 is not served): its listener type; no member of it is called.
package app.callbacks3

class SourceList {
    interface Listener
}
