package settings

/** A phone setting that keeps a sound from playing: string ids of its [title], [description] and [action], and an [icon]. */
data class SettingsIssue(val key: String, val title: Int, val description: Int, val icon: Int, val action: Int)
