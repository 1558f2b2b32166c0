package ui.map

import android.text.TextWatcher

/** A TextWatcher for fields that only react once the text has changed. */
abstract class PromoCodeWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
