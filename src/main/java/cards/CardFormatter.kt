package cards

import com.alsabex.api.model.account.CreditCardType

object CardFormatter {
    /**
     * Groups a card number the way its type prints it: American Express as 4-6-5, every other
     * type in fours. Spaces already in the number are dropped first, and characters past the last
     * group stay in it.
     */
    @JvmStatic
    fun format(number: String, type: CreditCardType): String {
        val plain = number.replace(" ", "")
        val groups = if (type == CreditCardType.AMERICAN_EXPRESS) listOf(4, 6) else listOf(4, 4, 4)
        val parts = ArrayList<String>()
        var start = 0
        for (size in groups) {
            if (start + size >= plain.length) break
            parts.add(plain.substring(start, start + size))
            start += size
        }
        parts.add(plain.substring(start))
        return parts.joinToString(" ")
    }
}
