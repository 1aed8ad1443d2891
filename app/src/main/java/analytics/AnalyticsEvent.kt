/*
 * A named analytics event whose count defaults to 1.
 */
package analytics

data class AnalyticsEvent(val name: String, val value: Int = 1)
