/*
 * Card view showing a payment method's number beside an icon that Glide loads from a string
 * source. Both values can come from XML attributes at inflation or later from the setters, and
 * setState fills them from a rebuy's CardDetails.
 */
package com.alsabex.selfcare.v2.sphere.widget

import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.SpherePassportRebuyViewModel
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.alsabex.selfcare.ResourceIds
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper

class PaymentMethodView(
    context: Context,
    attributeSet: AttributeSet?
) : CardView(context, attributeSet, R.attr.cardViewStyle) {

    private val numberText: TextView
    private val iconView: ImageView

    init {
        View.inflate(context, R.layout.payment_method_view, this)

        numberText = findViewById(R.id.number)
        iconView = findViewById(R.id.icon)


        attributeSet?.run {
            // Attribute 0 is the icon source and attribute 1 is the number. A missing attribute
            // reads as null, which leaves the number empty.
            context.obtainStyledAttributes(this, ResourceIds.paymentMethodViewAttrs).let {
                setIcon(it.getString(0))
                setNumber(it.getString(1))
                it.recycle()
            }
        }
    }

    fun setNumber(number: String?) {
        numberText.text = number
    }

    fun setIcon(icon: String?) {
        // Skipped in the layout editor preview, where isInEditMode is true, so no image request
        // runs there. Otherwise the placeholder drawable shows until the load completes.
        if (!isInEditMode) {
            iconView.run {
                GlideHelper.withView(this)
                        .load(icon)
                        .placeholder(R.drawable.src_change_cc_layered)
                        .into(this)
            }
        }
    }

    /** Shows a rebuy's card: its network icon and masked number. */
    fun setState(card: SpherePassportRebuyViewModel.CardDetails) {
        setIcon(card.holderName)
        setNumber(card.maskedCardNo)
    }
}
