// Stand-in for the vanniktech emoji library's EmojiDrawableProvider (not served); no member of it is called.
package com.vanniktech.emoji

interface EmojiDrawableProvider
