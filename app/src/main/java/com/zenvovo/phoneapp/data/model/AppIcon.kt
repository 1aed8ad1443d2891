package com.zenvovo.phoneapp.data.model

/** A launcher icon the user can choose: [icon] is its drawable; [selected] marks the applied one. */
data class AppIcon(val id: Int, val icon: Int, val selected: Boolean = false)
