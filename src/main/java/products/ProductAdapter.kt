/*
 * Shows productFeatureList as rows inflated from item_sphere_intro_feature, one per feature, bound
 * by position. The item count reads the same list, so a list swapped by the owner shows once the
 * adapter is notified.
 */
package products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sphere.model.ProductFeature
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper

/** The wallet product's features, one row each: picture, title and description. */
class ProductAdapter : RecyclerView.Adapter<ProductAdapter.FeatureViewHolder>() {

    /** Replaced whole by the owner, which then refreshes the list. */
    var productFeatureList: List<ProductFeature> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder =
        FeatureViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sphere_intro_feature, parent, false))

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        // position always lies below getItemCount, which reads this same list.
        val feature = productFeatureList[position]
        holder.title.text = feature.title
        holder.description.text = feature.description
        // Glide loads the feature's image URL into the row's ImageView; loading into a recycled
        // row's view replaces the earlier request for it.
        GlideHelper.withView(holder.image).load(feature.image.url).into(holder.image)
    }

    override fun getItemCount() = productFeatureList.size

    class FeatureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.ivImage)
        val title: TextView = view.findViewById(R.id.tvTitle)
        val description: TextView = view.findViewById(R.id.tvDesc)
    }
}
