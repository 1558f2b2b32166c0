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
    fun resolve(resourceId: Int): List<Int> = listOf(resourceId)

    @JvmStatic
    fun resolveAll(vararg resourceIds: Int): List<Int> = resourceIds.toList()

    /** The one-element hierarchy of a page's string resource or uuid, as the help events name it. */
    @JvmStatic
    fun listOf(resourceId: Int): List<Int> = kotlin.collections.listOf(resourceId)

    @JvmStatic
    fun listOf(uuid: String): List<String> = kotlin.collections.listOf(uuid)
}
