package inputfilter

import android.text.InputFilter
import android.text.Spanned

/** Keeps a typed amount of money well formed: digits, one decimal point, at most two decimals. */
class AmountInputFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString()
        // null keeps the change, "" drops it
        return if (AMOUNT.matches(result)) null else ""
    }

    private companion object {
        val AMOUNT = Regex("^\\d*(\\.\\d{0,2})?$")
    }
}
