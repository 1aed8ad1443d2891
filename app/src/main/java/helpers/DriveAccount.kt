/*
 * Carries a Drive account's e-mail and optional display name, which callers read through the
 * Profile that profile() returns.
 */
package helpers

/** The Google account that the backups go to: its profile's e-mail address and name. */
class DriveAccount(private val email: String, private val name: String?) {

    fun profile() = Profile()

    inner class Profile {
        fun email() = email
        fun name() = name
    }
}
