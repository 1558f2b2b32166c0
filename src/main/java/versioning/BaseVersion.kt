package versioning

/** A version as its numbers, major first. */
abstract class BaseVersion(val numbers: IntArray)
