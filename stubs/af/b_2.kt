// Stand-in for kotlin-stdlib's FilePathComponents, whose constructor is internal: a path's root and its segments.
package af

import java.io.File

class b_2(val root: File, val segments: List<File>)
