/*
 * A single LiveData observer class whose behaviour is picked by a fixed integer. Each case casts
 * the untyped target and value to the types it needs. Case 0 fills a ChatHelpFragment's FAQ list
 * from a list of articles. Case 1 enables or disables a GooglePayButton. Every other number
 * finishes a BaseSheetActivity once true arrives. The file-level suppression lets the code reach
 * members of those classes that would not otherwise be visible from this package.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.help

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.selfcare.zendesk.model.ZDArticle
import com.stripe.android.paymentsheet.PaymentSheetAddPaymentMethodFragment
import com.stripe.android.paymentsheet.ui.BaseSheetActivity
import com.stripe.android.paymentsheet.ui.GooglePayButton

// ORDINAL selects which observer body runs for the given target.
class ChatHelpListObserver(private val ORDINAL: Int, private val target: Any): Observer<Any?> {
    override fun onChanged(value: Any?) {when(ORDINAL) {
        0 -> {target as ChatHelpFragment
            value as List<ZDArticle>?
            with(target.binding){
                // A null list hides the whole help layout. An empty list still shows the layout
                // but makes the header INVISIBLE, so zero articles gives an empty list with no
                // heading and the header's space kept.
                if (value != null) {
                    chatHelpLayout.visibility = View.VISIBLE
                    listHeaderText.visibility = if(value.isEmpty())View.INVISIBLE else View.VISIBLE
                    // A new adapter and a new layout manager are set on each emission, replacing
                    // the previous list outright.
                    faqRecyclerView.adapter =
                        ChatHelpFaqAdapter(target.viewModel, target.requireActivity(), value)
                    val layoutManager = LinearLayoutManager(target.context)
                    faqRecyclerView.layoutManager = layoutManager

                } else chatHelpLayout.visibility = View.GONE
            }}
        1 -> {target as GooglePayButton
            value as Boolean?
            target.setEnabled(value as Boolean)
        }
        else -> {target as BaseSheetActivity<*>
            value as Boolean?
            if (value == true) target.finish()
        }
    }
    }
}
