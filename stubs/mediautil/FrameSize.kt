// Stand-in for media3's Size (media3 is not served): a width and a height.
package mediautil

class FrameSize(@JvmField val width: Int, @JvmField val height: Int)
