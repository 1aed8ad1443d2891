// Stand-in for an unidentified media3 container extractor (media3 is not served), built by an ExtractorsFactory.
package formatextractor

import mediaextractor.Extractor

class FormatExtractor : Extractor
