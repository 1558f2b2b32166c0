package app.rating

import android.text.Editable
import android.text.TextWatcher

class RatingCommentWatcher(private val owner: RatingDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // count is the number of characters this edit inserted, not the text length; a selected
        // rating keeps send enabled.
        owner.sendBtnView.isEnabled = count != 0 || owner.goodBtnView.isSelected || owner.badBtnView.isSelected
    }

    override fun afterTextChanged(s: Editable) {}
}
