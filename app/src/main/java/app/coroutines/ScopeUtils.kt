/*
 * Returns the owner's lifecycle scope, which is cancelled when that lifecycle is destroyed.
 */
package app.coroutines

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

object ScopeUtils {
    fun scopeOf(owner: LifecycleOwner) = owner.lifecycleScope
}
