package items

/** A reward row; NeverEqualDiffCallback never matches two of them. */
class RewardItem
