// Stand-in for media3's Player (media3 is not served): the Listener callbacks the code calls; each does nothing unless overridden.
package playerapi

import subtitles.CueGroup

interface Player {
    interface Listener {
        /** onCues(List<Cue>) */
        fun onCueList(cues: List<*>) {}

        fun onCues(cueGroup: CueGroup) {}

        fun onTracksChanged(tracks: Any?) {}
    }
}
