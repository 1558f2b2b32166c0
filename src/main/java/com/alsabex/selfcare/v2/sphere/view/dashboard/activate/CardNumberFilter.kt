package com.alsabex.selfcare.v2.sphere.view.dashboard.activate

import android.text.InputFilter
import android.text.Spanned

internal class CardNumberFilter : InputFilter {

    // Blocks input beyond 14 characters and puts a space before the 5th and 10th character.
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
        dest?.let {
            // Fourteen characters are already present, so every further insertion is rejected.
            if (it.toString().trim().length > 13) {
                return ""
            }
        }

        // Only single-character inserts get the space, so pasted text is kept as typed.
        return if (source?.length == 1 && (dstart == 4 || dstart == 9)) {
            " $source"
        } else {
            "$source"
        }
    }
}
