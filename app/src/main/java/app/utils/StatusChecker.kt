package app.utils

import com.zenvovo.phoneapp.utils.jolthelpers.JoltPreference

/** Checks the account status; its result (ActionCallback) is stored in [preferences]. */
class StatusChecker(val preferences: JoltPreference)
