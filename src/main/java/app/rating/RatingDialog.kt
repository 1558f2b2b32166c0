/*
 * Runs a rating dialog where the good and bad buttons form a toggle pair in which only one can be
 * selected. Send is enabled by a selection or, through RatingCommentWatcher, by comment text. Both
 * close and send only dismiss the dialog.
 */
package app.rating

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.listeners.CenteredDialogFragment
import com.alsabex.selfcare.au.R

/**
 * Rating chat dialog.
 */
class RatingDialog : CenteredDialogFragment() {

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getLayoutId(): Int = R.layout.dialog_rating_chat

    lateinit var closeBtnView: View
    lateinit var goodBtnView: TextView
    lateinit var badBtnView: View
    lateinit var commentImptView: EditText
    lateinit var sendBtnView: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeBtnView = view.findViewById(R.id.rating_chat_close_button)
        goodBtnView = view.findViewById(R.id.rating_chat_good_button)
        badBtnView = view.findViewById(R.id.rating_chat_bad_button)
        commentImptView = view.findViewById(R.id.rating_chat_comments_input)
        sendBtnView = view.findViewById(R.id.rating_chat_send_button)

        closeBtnView.setOnClickListener { dismiss() }

        goodBtnView.setOnClickListener {
            // Tapping a selected button clears it, and the other button is cleared either way, so
            // at most one rating is selected.
            it.isSelected = !it.isSelected
            badBtnView.isSelected = false

            // Here only the selection decides: if text is typed, deselecting good still disables
            // send until the next text change.
            sendBtnView.isEnabled = goodBtnView.isSelected
        }

        badBtnView.setOnClickListener {
            it.isSelected = !it.isSelected
            goodBtnView.isSelected = false

            sendBtnView.isEnabled = badBtnView.isSelected
        }

        // The watcher reads sendBtnView and both rating buttons, so it is added only after they
        // are assigned above.
        commentImptView.addTextChangedListener(RatingCommentWatcher(this))

        sendBtnView.setOnClickListener {
            dismiss()
        }
    }

}
