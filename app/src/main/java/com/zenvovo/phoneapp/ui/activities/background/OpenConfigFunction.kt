/*
 * Adapts Backgrounds.openConfig to a function type, so a tapped recent config opens in
 * BackgroundPage; target must be a Backgrounds or the cast throws.
 */
package com.zenvovo.phoneapp.ui.activities.background

import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig

/** Kind 1: a tap on a recently used call screen of [Backgrounds] opens it. */
class OpenConfigFunction(private val target: Any, private val kind: Int) : (CallScreenConfig) -> Unit {
    override fun invoke(config: CallScreenConfig) = (target as Backgrounds).openConfig(config)
}
