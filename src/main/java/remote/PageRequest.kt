package remote

/** A request for one page of a list: its query parameters (cursors such as "prev", "next", and "limit"). */
class PageRequest<T>(val parameters: Map<String, String>) {
    fun hasParameter(name: String): Boolean = parameters.containsKey(name)
}
