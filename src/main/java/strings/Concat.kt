package strings

/** Joins two values into one string, as a null one reads "null": a country code and number, a contact's key. */
object Concat {
    @JvmStatic
    fun concat(first: String?, second: Any?): String = first + second
}
