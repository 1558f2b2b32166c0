package app.bonus

import android.view.View
import com.alsabex.selfcare.ui.bonus.PromoCodeCard
import com.alsabex.selfcare.util.ViewUtils

/**
 * Sends the code typed into the promo card to its listener. The input locks and the progress shows
 * until the card's onPromoCodeResult resets them.
 */
class PromoCodeSubmitClickListener(private val card: PromoCodeCard) : View.OnClickListener {
    override fun onClick(view: View) {
        val holder = card.inputHolder
        holder.validateButton.animate().setDuration(400).alpha(0f)
        holder.progressView.visibility = View.VISIBLE
        holder.promoCodeInput.isEnabled = false
        holder.promoCodeInput.isClickable = false
        ViewUtils.hideKeyboard(holder.promoCodeInput)
        card.listener.onPromoCodeSubmitted(holder.promoCodeInput.text.toString().trim())
    }
}
