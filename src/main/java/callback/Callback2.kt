package callback

/** A one-argument callback whose argument and result the callers leave untyped. */
typealias Callback2 = (Any?) -> Any?
