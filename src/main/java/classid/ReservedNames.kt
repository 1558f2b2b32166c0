package classid

/** Names that no declaration can take, in angle brackets. */
object ReservedNames {
    @JvmField
    val DEFAULT = SimpleName("<default>")
}
