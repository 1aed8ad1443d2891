// Stand-in for an unidentified library's text-style model: only the two texts that applyTextStyle reads.
package K4

class b_2 {
    @JvmField
    var f: String? = null

    @JvmField
    var g: String? = null
}
