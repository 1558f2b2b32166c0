package strings

/**
 * Builds the one-element identifier hierarchies that the instrumentation events take: a page's
 * uuid, or the string resource that names it.
 */
object StringResolver {
    @JvmStatic
    fun getString(resourceId: Int): List<Int> = listOf(resourceId)

    @JvmStatic
    fun resolve(uuid: String): List<String> = listOf(uuid)

    @JvmStatic
    fun resolveAll(vararg resourceIds: Int): List<Int> = resourceIds.toList()
}
