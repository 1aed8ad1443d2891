package com.zenvovo.phoneapp.data.model

/** A font of the font chooser; fonts are matched by [id]. */
data class AppFont(val id: Int)
