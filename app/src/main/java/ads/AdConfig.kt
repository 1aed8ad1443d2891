/*
 * A process-wide singleton map from placement name to ad unit id; an unknown placement yields an
 * empty string, never null.
 */
package ads

/** The ad units of the app's ad placements, by placement name. */
class AdConfig private constructor() {

    val adUnits = HashMap<String, String>()

    fun getAdUnitId(placement: String): String = adUnits[placement] ?: ""

    companion object {
        private val instance = AdConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
