package app.rating

import android.text.Editable
import android.text.TextWatcher

class RatingCommentWatcher(private val owner: RatingDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Any comment text left, not only this edit's inserted count, keeps send enabled, as does
        // a selected rating.
        owner.sendBtnView.isEnabled = s.length != 0 || owner.goodBtnView.isSelected || owner.badBtnView.isSelected
    }

    override fun afterTextChanged(s: Editable) {}
}
