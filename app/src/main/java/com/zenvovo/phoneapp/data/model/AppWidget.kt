package com.zenvovo.phoneapp.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A home-screen widget the app placed: its id, its kind and its data. */
@Entity(tableName = "app_widget")
data class AppWidget(@PrimaryKey val appWidgetId: Int, val data: String?, val type: String?)
