package functions

/** A block that takes nothing and gives a value, e.g. a `lazy` initializer. */
interface NoArgAction : () -> Any
