/*
 * Lists disclaimer items as cards, each with an image loaded by Glide and a description text. View
 * holders are built from a checked binding and bound by position from the fixed list.
 */
package shop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.selfcare.au.R
import com.google.android.material.card.MaterialCardView
import app.databinding.StubDisclaimerLayoutConsentBinding
import app.support.ViewFinder

class DisclaimerAdapter(
        private val items: List<DiscountAddon.DisclaimerListItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * Requires the image view and then tv1 under the inflated card; if the image view is missing
     * the message names disclaimer_image, and if only tv1 is missing it names tv1.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.stub_disclaimer_layout_consent, parent, false)
        // Id of the child looked up last, reported if it is missing
        var missingId = R.id.disclaimer_image
        val disclaimerImage = ViewFinder.findChildViewById(R.id.disclaimer_image, view) as ImageView?
        if (disclaimerImage != null) {
            missingId = R.id.tv1
            val tv1 = ViewFinder.findChildViewById(R.id.tv1, view) as TextView?
            if (tv1 != null) {
                return DisclaimerViewHolder(StubDisclaimerLayoutConsentBinding(view as MaterialCardView, disclaimerImage, tv1))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DisclaimerViewHolder).bindView(items[position])
    }

    inner class DisclaimerViewHolder(val binding: StubDisclaimerLayoutConsentBinding) : RecyclerView.ViewHolder(binding.root) {
        internal fun bindView(item: DiscountAddon.DisclaimerListItem) {
            // Each view is set from its field, or cleared when the field is null.
            item.image?.let {
                // Loading into the view replaces any earlier request on it; the clear branch
                // matters because recycled holders would otherwise keep the previous row's image.
                Glide.with(binding.disclaimerImage)
                    .load(item.image)
                    .into(binding.disclaimerImage)
            } ?: Glide.with(binding.disclaimerImage).clear(binding.disclaimerImage)
            // The text is reset explicitly for the same reason: a recycled holder still shows the
            // last description it was given.
            item.description?.let {
                binding.tv1.text = it
            } ?: run { binding.tv1.text = null }
        }
    }
}
