// Stand-in for the emoji library's emoji provider (not served): it provides no emoji images.
package emojiprovider

class EmojiConfig
