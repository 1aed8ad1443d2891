package functions

/** A block that takes one value, e.g. a dialog builder to fill. */
interface ItemClickCallback : (Any?) -> Any
