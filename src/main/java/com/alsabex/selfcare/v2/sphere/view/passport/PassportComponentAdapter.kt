/*
 * Shows a passport's components as a list, building one of three row layouts for each item. The
 * row layout is picked from the ordinal of the item's type, and each view holder casts the item to
 * the matching Passport subtype. Each holder enables or disables its views from the component's
 * isActive flag. Insurance rows also attach click listeners that carry the adapter, a numeric code
 * and the component. The caller replaces components and then notifies the adapter, as
 * PassportObserver does.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.cadapters.ActionClickListener
import com.alsabex.quilt.adapter.cadapters.ActionClickListener2
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.alsabex.selfcare.v2.sphere.service.model.PassportComponent
import logging.AppLogger
import java.text.NumberFormat

class PassportComponentAdapter(val onItemClick: (String) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter never notifies itself when this list is assigned, so a caller must call a notify
     * method after each assignment or the rows will not match it.
     */
    var components: List<PassportComponent> = emptyList()

    override fun getItemCount(): Int {
        return components.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = components[position]
        // The enum ordinal is the view type, and onCreateViewHolder compares against the same
        // ordinals at runtime, so the two always agree for the three handled types.
        return item.type.ordinal
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The unchecked cast holds because every holder made in onCreateViewHolder extends
        // ComponentViewHolder<PassportComponent>.
        val item = components[position]
        (holder as ComponentViewHolder<PassportComponent>).bind(item)
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than INSURANCE, ROAMING or ATM throws here, so a new ComponentType needs
        // its own branch before it can appear in components.
        return when (viewType){
            PassportComponent.ComponentType.INSURANCE.ordinal -> {
                val v = inflater.inflate(R.layout.item_sph_passport_insurance, parent, false)
                InsuranceViewHolder(v)
            }
            PassportComponent.ComponentType.ROAMING.ordinal -> {
                val v = inflater.inflate(R.layout.item_sph_passport_roam, parent, false)
                RoamingViewHolder(v)
            }
            PassportComponent.ComponentType.ATM.ordinal -> {
                val v = inflater.inflate(R.layout.item_sph_passport_atm, parent, false)
                AtmViewHolder(v)
            }
            else -> {
                throw IllegalStateException("")
            }
        }
    }

    abstract class ComponentViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }

    inner class RoamingViewHolder(itemView: View) : ComponentViewHolder<PassportComponent>(itemView) {

        private val icon = itemView.findViewById<ImageView>(R.id.ivIcon)
        private val titleText = itemView.findViewById<TextView>(R.id.tvTitle)
        private val descriptionText = itemView.findViewById<TextView>(R.id.tvDesc)

        override fun bind(item: PassportComponent) {
            // If the item is not a RoamingComponent, bind changes nothing and the recycled row
            // keeps whatever an earlier bind set.
            val roaming = item as? Passport.RoamingComponent
            roaming?.let {
                icon.isEnabled = it.isActive
                titleText.isEnabled = it.isActive
                descriptionText.isEnabled = it.isActive

                // Formats with the default locale and exactly one decimal place, so 3 shows as
                // "3.0" and 0.5 as "0.5".
                val formatter = NumberFormat.getInstance().apply {
                    maximumFractionDigits = 1
                    minimumFractionDigits = 1
                }

                // The format arguments go in order: data left, unit, data allowed.
                descriptionText.text = descriptionText.context.getString(
                    R.string.lbl_sph_passport_roam_boost,
                    formatter.format(it.dataLeft),
                    it.dataUnit,
                    formatter.format(it.dataAllowed),
                )
            }
        }
    }

    inner class AtmViewHolder(itemView: View) : ComponentViewHolder<PassportComponent>(itemView) {

        private val itemsLayout = itemView.findViewById<LinearLayout>(R.id.llItems)
        private val titleView = itemView.findViewById<TextView>(R.id.tvTitle)

        override fun bind(item: PassportComponent) {
            (item as? Passport.AtmComponent)?.let {

                //Default state
                itemsLayout.children.forEach { v ->
                    v.visibility = View.VISIBLE
                    v.isEnabled = false
                }

                //Visually show only up to 5 items
                when {
                    // Slots are hidden from the start, leaving the last ones visible. With 3
                    // allowed, 2 are hidden (children 0 and 1). With 5 allowed, none are hidden.
                    // Above 5 the total is only logged and nothing is hidden.
                    it.withdrawalsAllowed <= 5 -> {
                        val hiddenItemCount = 5 - it.withdrawalsAllowed
                        for (i in 0 until hiddenItemCount) {
                            itemsLayout.getChildAt(i).visibility = View.GONE
                        }
                    }
                    else -> AppLogger.log("Invalid total: UI can only handle so much!")
                }

                //Mark remaining ATM slots
                if (it.isActive) {
                    // Worked case: 3 allowed and 2 left gives firstShown 2, so children 2 and 3
                    // are enabled. The childCount bound keeps the loop inside the layout.
                    val remainingItemsCount = it.withdrawalsLeft
                    // Enables children from the first shown slot upward, one per withdrawal left;
                    // zero or fewer enables none.
                    val firstShown = (5 - it.withdrawalsAllowed).coerceAtLeast(0)
                    for (i in firstShown until minOf(firstShown + remainingItemsCount, itemsLayout.childCount)) {
                        itemsLayout.getChildAt(i).isEnabled = true
                    }
                    // The title follows the active flag, and the slots stay disabled when the
                    // component is inactive.
                    titleView.isEnabled = true
                } else {
                    titleView.isEnabled = false
                }
            }
        }
    }

    inner class InsuranceViewHolder(itemView: View) : ComponentViewHolder<PassportComponent>(itemView) {

        private val icon = itemView.findViewById<ImageView>(R.id.ivIcon)
        private val detailsIcon = itemView.findViewById<ImageView>(R.id.ivPolicyDetails)
        private val detailsText = itemView.findViewById<TextView>(R.id.tvPolicyDetails)
        private val claimIcon = itemView.findViewById<ImageView>(R.id.ivClaim)
        private val claimText = itemView.findViewById<TextView>(R.id.tvClaim)

        override fun bind(item: PassportComponent) {
            val insurance = item as? Passport.InsuranceComponent
            insurance?.let {
                // Every view in the row follows isActive. The click listeners are still attached
                // when it is false.
                icon.isEnabled = it.isActive

                detailsIcon.isEnabled = it.isActive
                detailsText.isEnabled = it.isActive
                // Policy details use code 4 and claim uses code 3. Each bind replaces the
                // listener, so a recycled row never keeps the previous component.
                detailsText.setOnClickListener(ActionClickListener2(this@PassportComponentAdapter, 4, it))

                claimIcon.isEnabled = it.isActive
                claimText.isEnabled = it.isActive
                claimText.setOnClickListener(ActionClickListener(this@PassportComponentAdapter, 3, it))
            }
        }
    }
}
