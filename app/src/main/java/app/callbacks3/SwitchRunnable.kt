package app.callbacks3


/**
 * Kinds 0 to 2 cast owner to specific types; any other kind treats owner as a no-argument function.
 */
class SwitchRunnable(@JvmField val owner: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Only the owner's type is checked
                owner as ServiceHost.Client
                return
            }

            1 -> {
                androidx.work.impl.background.systemalarm.c_2.b(owner as androidx.work.impl.background.systemalarm.c_2)
                return
            }

            2 -> {
                val dialog = owner as com.facebook.login.k_2

                dialog.G0()
                return
            }

            else -> {
                val callback = owner as () -> Unit

                callback.invoke()
                return
            }
        }
    }
}
