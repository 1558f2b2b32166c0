/*
 * Shows discount addons as selectable cards in a bottom sheet list. Each row is built from a
 * checked layout binding and shows title, subtitle and price. Taps are forwarded to onItemClick,
 * and the row equal to selectedAddon gets a highlight background.
 */
package shop

import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.selfcare.au.R
import androidx.core.content.ContextCompat
import app.databinding.BottomSheetBoostBundleItemBinding
import app.support.ViewFinder

class BoostBundleAdapter(val onItemClick: (DiscountAddon?) -> Unit,
                         private val addons: List<DiscountAddon>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only read while binding, so a change shows on rows the next time they are bound.
     */
    var selectedAddon: DiscountAddon? = null
    override fun getItemCount() = addons.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BundleViewHolder).bindView(addons[position])
    }

    /**
     * Looks up the three text views in order (description, product value, title) and builds the
     * binding only if all exist; a root that is not a CardView fails the cast.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = androidx.compose.animation.core.AdapterHelpers.inflate(parent, R.layout.bottom_sheet_boost_bundle_item, parent, false)
        // Id of the child looked up last, reported if it is missing
        var missingId = R.id.bundle_description
        val bundleDescription = ViewFinder.findChildViewById(R.id.bundle_description, view) as TextView?
        if (bundleDescription != null) {
            missingId = R.id.bundle_product_value
            val bundleProductValue = ViewFinder.findChildViewById(R.id.bundle_product_value, view) as TextView?
            if (bundleProductValue != null) {
                missingId = R.id.bundle_title
                val bundleTitle = ViewFinder.findChildViewById(R.id.bundle_title, view) as TextView?
                if (bundleTitle != null) {
                    return BundleViewHolder(BottomSheetBoostBundleItemBinding(view as CardView, bundleDescription, bundleProductValue, bundleTitle))
                }
            }
        }
        // Example: if description is found but product value is missing, missingId was last set to
        // bundle_product_value, so the message names that id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        const val viewType = 0
    }

    inner class BundleViewHolder(val binding: BottomSheetBoostBundleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        internal fun bindView(item: DiscountAddon) = with(binding){
            root.setOnClickListener {
                // Hands the tapped item to the caller; the adapter does not change selectedAddon
                // itself.
                onItemClick.invoke(item)
            }
            root.background = ContextCompat.getDrawable(root.context, if(selectedAddon == item) R.color.circlesSeconday_01LightWhite else R.color.white)
            bundleTitle.text = item.title
            bundleDescription.text = item.popupSubTitle
            bundleProductValue.text = item.price
        }
    }
}
