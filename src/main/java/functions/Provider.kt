package functions

/** A value asked for on demand: the lazy lookups of the dashboard screen hand these to `lazy`. */
interface Provider : () -> Any
