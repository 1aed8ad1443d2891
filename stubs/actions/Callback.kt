// Stand-in for the no-argument Kotlin function type under the name the merged code uses.
package actions

typealias Callback = () -> Unit
