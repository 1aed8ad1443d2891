// Stand-in for media3's Extractor and ExtractorsFactory (media3 is not served); no member of Extractor is called.
package mediaextractor

interface Extractor

fun interface ExtractorsFactory {
    fun createExtractors(): Array<Extractor?>
}
