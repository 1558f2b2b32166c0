package classid

/** A dotted name, such as a package's a.b. */
data class QualifiedName(private val name: String) {
    fun asString(): String = name

    override fun toString(): String = name

    companion object {
        /** The one-segment name made of [name]. */
        @JvmStatic
        fun of(name: SimpleName): QualifiedName = QualifiedName(name.toString())
    }
}
