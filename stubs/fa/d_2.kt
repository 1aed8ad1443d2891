// Stand-in for Firebase Performance's ApplicationProcessState under its obfuscated name (not served).
package fa

enum class d_2 { FOREGROUND_BACKGROUND }
