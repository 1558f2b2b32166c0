package hg

/** Markers shared by the persistent collections of app.persistent. */
object StringResolver {
    /** Stands for a missing neighbour, and for both ends of an empty set. */
    @JvmField
    val UNSET: Any = Any()
}
