// Stand-in for Firebase Performance's ApplicationProcessState under the name the code uses (not served).
package fa

enum class d_2 { FOREGROUND_BACKGROUND }
