// Stand-in for the value listener of a seek bar widget library (not served): told each new thumb value.
package state

interface StateChangeListener {
    fun onStateHasChanged(value: Number)
}
