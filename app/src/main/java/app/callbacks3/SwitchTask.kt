package app.callbacks3


import com.zenvovo.phoneapp.ui.activities.background.AssignContactsBackground

class SwitchTask(@JvmField val owner: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val background = owner as AssignContactsBackground

                background.assignContacts()

            }
        }
    }
}
