package formatting

/** Formats the text that profile cards show. */
object CardFormatter {
    /** A person's name as a card shows it: each word capitalised, runs of spaces made one; null gives "". */
    @JvmStatic
    fun format(name: String?): String =
        name.orEmpty().trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
            .joinToString(" ") { word -> word.replaceFirstChar { it.titlecase() } }
}
