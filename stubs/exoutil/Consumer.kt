// Stand-in for ExoPlayer 2's Consumer as the merged code names it (without a type argument); it is the real util.Consumer.
package exoutil

interface Consumer : com.google.android.exoplayer2.util.Consumer<Any?>
