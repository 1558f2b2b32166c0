package classid

/** One segment of a name, such as a class's short name. */
data class SimpleName(private val name: String) {
    override fun toString(): String = name
}
