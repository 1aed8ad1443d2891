// Stand-in for an R8-merged lambda class; the only kind the code names (4) is kotlin-stdlib's prependIndent line lambda.
package app.calls

/** Prefixes one line with [indent] as prependIndent does (a blank line shorter than the indent becomes the indent). */
class b0_2(private val indent: String, private val kind: Int) : (String) -> String {
    override fun invoke(line: String): String = line.prependIndent(indent)
}
