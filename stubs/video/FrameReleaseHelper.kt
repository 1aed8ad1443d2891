// Stand-in for media3's VideoFrameReleaseHelper (media3 is not served): the display's vsync timing and its display listener.
package video

import android.view.Display

class FrameReleaseHelper {
    @JvmField var vsyncDurationNs = -9223372036854775807L
    @JvmField var vsyncOffsetNs = -9223372036854775807L

    class DisplayHelper {
        interface Listener {
            fun onDisplayChanged(display: Display?)
        }
    }
}
