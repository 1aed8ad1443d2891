package com.zenvovo.phoneapp.ui.activities

import com.zenvovo.phoneapp.R

/** Opened from call settings ("pref_app_performance"). */
class AppPerformance : TitledScreen(R.string.app_performance)
