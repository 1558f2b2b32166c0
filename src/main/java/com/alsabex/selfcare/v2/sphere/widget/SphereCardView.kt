/*
 * Shows a payment card face, filled either from a Card model through setCard or field by field
 * through setters called by XML attributes and data binding. The bindType field records which
 * route is in use. setCard throws IllegalStateException once a data-binding setter has run, and
 * beginDataBinding throws once setCard has run. Both routes format the number through
 * formatCardNumber and load the image with the app's Glide request manager as a circle crop.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.view.View
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.alsabex.selfcare.ResourceIds
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.AppRequestManager
import com.alsabex.selfcare.v2.sphere.service.model.Card

class SphereCardView
constructor(context: Context, attributes: AttributeSet?) : ConstraintLayout(context, attributes, 0) {

    // ATTRIBUTES is the starting state, and init restores it after applying XML attributes, so
    // attributes alone never block either route.
    enum class BindType {
        ATTRIBUTES,
        CARD,
        DATA_BINDING,
    }

    private val cardImage: ImageView
    private val userName: TextView
    private val cardNumber: TextView
    private val expiry: TextView
    private val cvv: TextView
    private val cvvLabel: TextView
    private val virtualType: TextView
    private val status: TextView
    /** The card's action button ("sphereCardAction"), which the dashboard gives its click. */
    val actionButton: View

    // Binding via a Card and via data binding setters must not be mixed on the same view.
    private var bindType = BindType.ATTRIBUTES

    init {
        inflate(context, R.layout.sphere_card_view, this)
        cardImage = findViewById(R.id.sphereCardImage)
        userName = findViewById(R.id.sphereCardUserName)
        cardNumber = findViewById(R.id.sphereCardNumber)
        expiry = findViewById(R.id.sphereCardExpiry)
        cvv = findViewById(R.id.sphereCardCVV)
        cvvLabel = findViewById(R.id.sphereCardCVVLabel)
        virtualType = findViewById(R.id.sphereCardVirtualType)
        status = findViewById(R.id.sphereCardStatus)
        actionButton = findViewById(R.id.sphereCardAction)
        // Runs only when the view is inflated with attributes. The TypedArray indices refer to
        // positions in ResourceIds.sphereCardViewAttrs.
        attributes?.let {
            context.obtainStyledAttributes(it, ResourceIds.sphereCardViewAttrs).apply {
                setCardImageUrl(getString(2))
                setCardName(getString(3))
                setCardNumber(getString(4))
                setCardExpiry(getString(1))
                setCardCVV(getString(0))
                setCardShowCVV(getBoolean(5, false))
                setCardVirtualType(getBoolean(6, false))
                // The setters above switched bindType to DATA_BINDING, so without this reset a
                // later setCard on an XML-inflated view would fail its check.
                bindType = BindType.ATTRIBUTES
            }.recycle()
        }
    }

    // setCardCVV and setCardShowCVV never call this, so they neither check nor change bindType.
    private fun beginDataBinding() {
        check(bindType != BindType.CARD) {
            "View already binding via CARD"
        }
        bindType = BindType.DATA_BINDING
    }

    // Masks a 4 digit number, splits a 16 digit number into groups of four.
    private fun formatCardNumber(cardNumber: String): String {
        // Non-digits are stripped first, so "1234-5678 9012 3456" yields "1234 5678 9012 3456".
        // Any other length, including empty, returns the bare digits, so "12-3" gives "123".
        return cardNumber.replace("\\D".toRegex(), "").let {
            when (it.length) {
                // The four digits are the format argument of the mask string.
                4 -> resources.getString(R.string.sphere_card_number_physical_mask, it)
                16 -> {
                    val cardNumberFormatted = StringBuilder()
                    for (i in 0 until 16 step 4) {
                        if (i != 0) {
                            cardNumberFormatted.append(" ")
                        }
                        cardNumberFormatted.append(it.substring(i, i + 4))
                    }
                    cardNumberFormatted.toString()
                }
                else -> it
            }
        }
    }

    // Throws IllegalStateException if data-binding setters already ran or if card is null.
    fun setCard(card: Card?) {
        check(bindType != BindType.DATA_BINDING) {
            "View already binding via DATA BINDING"
        }
        bindType = BindType.CARD

        check(card != null)

        // loadString belongs to AppRequestManager, so the cast throws ClassCastException if Glide
        // returns another type.
        val requestManager = Glide.with(this) as AppRequestManager
        val cardImageUrl: String? = card.image?.url
        requestManager
                .loadString(cardImageUrl)
                .placeholder(R.drawable.ph_sphere_card)
                .circleCrop()
                .into(cardImage)
        userName.text = card.userName
        cardNumber.text = formatCardNumber(card.number ?: "")
        expiry.text = card.expiry
        virtualType.visibility = if (card.type == Card.Type.VIRTUAL) VISIBLE else GONE
        // Any status other than ACTIVE, null included, shows the label. LOCKED stays enabled,
        // DELETED shows the suspended text disabled, and other statuses get no text.
        status.visibility = if (card.status != Card.Status.ACTIVE) VISIBLE else GONE
        status.apply {
            when (card.status) {
                Card.Status.LOCKED -> {
                    text = context.getString(R.string.sphere_card_locked)
                    isEnabled = true
                }
                Card.Status.DELETED -> {
                    text = context.getString(R.string.sphere_card_suspended)
                    isEnabled = false
                }
                else -> {
                    text = null
                    isEnabled = true
                }
            }
        }
        val securityCode = card.cvv?.cvv
        // A known code is shown with its digits spaced out, otherwise a tappable hidden placeholder.
        cvv.text = if (securityCode != null) {
            // "123" folds to "1 2 3 ", and trim then gives "1 2 3".
            securityCode.fold(StringBuilder()) { builder, c -> builder.append(c).append(" ") }.trim()
        } else {
            resources.getText(R.string.sphere_card_cvv_hide)
        }
        // Only the hidden placeholder is clickable.
        cvv.isClickable = securityCode == null
    }

    fun setCardCVV(cardCVV: String?) {
        // Null or empty input keeps the current text.
        if (!cardCVV.isNullOrEmpty()) {
            cvv.text = cardCVV
        }
    }

    fun setCardExpiry(cardExpiry: String?) {
        beginDataBinding()
        expiry.text = cardExpiry
    }

    fun setCardImageUrl(imageUrl: String?) {
        beginDataBinding()
        // In the layout editor preview no image is loaded.
        if (!isInEditMode) {
            (Glide.with(this) as AppRequestManager)
                    .loadString(imageUrl)
                    .placeholder(R.drawable.ph_sphere_card)
                    .circleCrop()
                    .into(cardImage)
        }
    }

    fun setCardName(cardName: String?) {
        beginDataBinding()
        userName.text = cardName
    }

    fun setCardNumber(cardNumber: String?) {
        beginDataBinding()
        // A null number keeps the previous text rather than clearing it.
        if (cardNumber != null) {
            this.cardNumber.text = formatCardNumber(cardNumber = cardNumber)
        }
    }

    fun setCardShowCVV(cardShowCVV: Boolean?) {
        // Null counts as false, and the value and its label are always shown or hidden together.
        cvv.visibility = if (cardShowCVV == true) VISIBLE else GONE
        cvvLabel.visibility = if (cardShowCVV == true) VISIBLE else GONE
    }

    fun setCardVirtualType(cardType: Boolean?) {
        beginDataBinding()
        virtualType.visibility = if (cardType == true) VISIBLE else GONE
    }
}
