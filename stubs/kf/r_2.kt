// Stand-in for kotlin-stdlib's private LinesSequence; it forwards to the real lineSequence().
package kf

class r_2(input: CharSequence) : Sequence<String> by input.lineSequence()
