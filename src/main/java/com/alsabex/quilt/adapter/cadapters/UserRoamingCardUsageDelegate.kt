/*
 * Binds a GaugeDetailComponent into a roaming usage card made of a gauge view plus title, subtitle
 * and description texts. createBinding checks each child view in turn and throws with the resource
 * name of the first missing id. bind passes the gauge data and the repository's request manager to
 * the gauge view, attaching a UserRoamingCardUsageTooltipAction built from this delegate and that
 * gauge. It then fills the texts. The gauge and the texts are filled independently, so data
 * without a gauge still sets the texts.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.viewbinding.ViewBinding
import binding.UserRoamingCardUsageBinding
import app.cards.GaugeDetailComponent
import app.support.ViewFinder
import com.alsabex.commonui.views.BaseCardGaugeView
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class UserRoamingCardUsageDelegate(val repository: MaintenanceRepository) : BindingDelegate() {

    override val layoutId: Int get() = R.layout.layout_quilt_component_user_roaming_card_usage

    override fun isForItem(item: Any): Boolean = item is GaugeDetailComponent

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val bindingHolder = holder as DelegateViewHolder.BindingHolder
        val component = item as GaugeDetailComponent
        (bindingHolder.binding as UserRoamingCardUsageBinding).run {
            // When the data or its gauge is null, setData is skipped and the gauge keeps its
            // previous contents on a recycled view.
            component.data?.gauge?.let {
                gauge.setData(repository.requestManager,
                        it.fillPercentage,
                        it.title,
                        it.description,
                        it.subtitle,
                        it.image,
                        it.tooltip?.image,
                        UserRoamingCardUsageTooltipAction(this@UserRoamingCardUsageDelegate, it))
            }

            // Null data leaves all three texts as a recycled view last had them.
            component.data?.let { data ->
                title.text = data.title
                subtitle.text = data.subtitle
                description.text = data.description
            }
        }

    }

    override fun createBinding(view: View): ViewBinding {
        // Id of the view that is looked up last, reported if it is missing
        var missingId = R.id.description
        val description = ViewFinder.findChildViewById(R.id.description, view) as TextView?
        if (description != null) {
            // The guideline id comes from the Stripe library's R class and the title id from
            // zendesk.chat. The guideline is only checked for presence and is not stored in the
            // binding.
            missingId = com.stripe.android.R.id.guideline
            if ((ViewFinder.findChildViewById(com.stripe.android.R.id.guideline, view) as Guideline?) != null) {
                missingId = R.id.roamingGauge
                val gauge = ViewFinder.findChildViewById(R.id.roamingGauge, view) as BaseCardGaugeView?
                if (gauge != null) {
                    missingId = R.id.subtitle
                    val subtitle = ViewFinder.findChildViewById(R.id.subtitle, view) as TextView?
                    if (subtitle != null) {
                        missingId = zendesk.chat.R.id.title
                        val title = ViewFinder.findChildViewById(zendesk.chat.R.id.title, view) as TextView?
                        if (title != null) {
                            // The root is cast to ConstraintLayout; a layout with a different root
                            // type throws ClassCastException here.
                            return UserRoamingCardUsageBinding(view as ConstraintLayout, description, gauge, subtitle, title)
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. For example, a missing subtitle leaves
        // missingId at R.id.subtitle, whose resource name goes into the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
