package app.coroutines

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

object ScopeUtils {
    /** The coroutine scope of [owner]'s lifecycle: its work is cancelled when the owner is destroyed. */
    fun scopeOf(owner: LifecycleOwner) = owner.lifecycleScope
}
