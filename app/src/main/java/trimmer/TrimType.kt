package trimmer

/** How the trimmer bounds the selection; the trimmer screen keeps the ordinal as its trim mode. */
enum class TrimType { DEFAULT, FIXED_DURATION, MIN_DURATION, MIN_MAX_DURATION }
