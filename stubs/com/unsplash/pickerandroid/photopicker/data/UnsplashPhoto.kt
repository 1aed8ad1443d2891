// Stand-in for the Unsplash photo picker library (com.github.unsplash:unsplash-photopicker-android, not served): its photo model.
package com.unsplash.pickerandroid.photopicker.data

/** A photo picked from Unsplash: its image addresses and its author. */
class UnsplashPhoto(val id: String = "", val urls: UnsplashUrls = UnsplashUrls(), val user: UnsplashUser = UnsplashUser())

class UnsplashUrls(val regular: String? = null)

class UnsplashUser(val name: String? = null, val username: String? = null)
