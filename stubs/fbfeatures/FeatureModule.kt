// Stand-in for an unidentified facebook-core feature module that FeatureManager switches on: its flag and its start.
package fbfeatures

object FeatureModule {
    @JvmField
    var enabled: Boolean = false

    /** Starts the module; the stand-in has nothing to start. */
    @JvmStatic
    fun start() {
    }
}
