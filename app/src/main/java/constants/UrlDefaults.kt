package constants

object UrlDefaults {
    /** The page opened where a picture's own link is missing: Pexels, whose pictures the app shows. */
    const val DEFAULT_URL = "https://www.pexels.com"
}
