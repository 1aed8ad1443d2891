// Stand-in for media3's CueGroup (media3 is not served): the cues shown at one time.
package subtitles

class CueGroup(@JvmField val cues: List<*>, @JvmField val presentationTimeUs: Long)
