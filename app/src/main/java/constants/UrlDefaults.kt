/*
 * Keeps the app's default web address as one compile-time constant.
 */
package constants

object UrlDefaults {
    const val DEFAULT_URL = "https://www.pexels.com"
}
