/*
 * Filters contacts by a case-insensitive substring of name or phone number and colours the matches
 * blue. performFiltering rebuilds the shared filteredItems list. publishResults stores the
 * lowercased constraint as query and hands that same list to the listener. highlightMatches reads
 * the stored query, so highlights follow the last published filter.
 */
package app.contacts.filter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.Filter
import app.broadcast.ContactItem
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import java.util.Locale
import kotlin.math.min

class ContactFilter (private val originalItems: ArrayList<ContactItem>, private val listener: FilterListener) : Filter() {

    private val filteredItems = ArrayList<ContactItem>()
    private var query = ""

    interface FilterListener{
        fun onResults(results: ArrayList<ContactItem>)
    }

    /**
     * Returns the text unchanged when query is empty or not found. Otherwise it spans each
     * non-overlapping occurrence, searching the lowercased text from the end of the previous
     * match; e.g. query "an" in "Anna Banks" colours 0–2 and 6–8.
     */
    fun highlightMatches(originalText: String): CharSequence {
        val updatedText = originalText.lowercase(Locale.getDefault())
        var startPos = updatedText.indexOf(query)
        if (startPos < 0 || TextUtils.isEmpty(query)) {
            return originalText
        }
        val highlight = SpannableString(originalText)
        var endPos = 0
        while (startPos >= 0) {
            // Clamped because lowercasing can change the string's length, so an index found in the
            // lowercased text may lie past the end of the original.
            val cleanedStartPos = min(startPos, originalText.length)
            endPos = min(startPos + query.length, originalText.length)
            highlight.setSpan(
                ForegroundColorSpan(Color.BLUE),
                cleanedStartPos,
                endPos,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
            startPos = originalText.lowercase(Locale.getDefault()).indexOf(query, endPos)
        }
        return highlight
    }

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        // A null constraint is treated as empty and shows all items.
        val query = constraint?.toString() ?: ""
        if (TextUtils.isEmpty(query)){
            filteredItems.clear()
            filteredItems.addAll(originalItems)
        }
        else {
            filteredItems.clear()
            // Only items that are also ContactViewable can match; any other ContactItem is dropped
            // whenever the query is non-empty.
            originalItems.forEach { item ->
                if (item is ContactViewable){
                    val containsName = item.name?.lowercase(Locale.getDefault())?.contains(query.lowercase(Locale.getDefault())) ?: false
                    val containsNumber = item.phoneNumber?.lowercase(Locale.getDefault())?.contains(query.lowercase(Locale.getDefault())) ?: false
                    if (containsName || containsNumber){
                        filteredItems.add(item)
                    }
                }
            }
        }
        val filterResults = FilterResults()
        filterResults.values = filteredItems
        return filterResults
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        this.query = constraint?.toString()?.lowercase(Locale.getDefault()) ?: ""
        listener.onResults(filteredItems)
    }
}
