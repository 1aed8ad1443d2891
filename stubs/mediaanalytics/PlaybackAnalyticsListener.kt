// Stand-in for media3's AnalyticsListener (media3 is not served); no member of it is called.
package mediaanalytics

interface PlaybackAnalyticsListener
