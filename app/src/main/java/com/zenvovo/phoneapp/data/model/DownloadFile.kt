package com.zenvovo.phoneapp.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A downloaded file: where it came from and where it lies. */
@Entity(tableName = "downloadfile")
data class DownloadFile(@PrimaryKey(autoGenerate = true) val id: Long, val url: String?, val path: String?)
