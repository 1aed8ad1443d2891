package com.zenvovo.phoneapp.ui.activities.morecustomization

import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.ui.activities.TitledScreen

/** Opened from appearance settings ("contact_avatar"). */
class ContactAvatarActivity : TitledScreen(R.string.contact_avatar)
