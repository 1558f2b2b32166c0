/*
 * Shows a list of progress tiles, each with an optional side image loaded by Glide, a progress bar
 * and a description. onCreateViewHolder inflates the row and builds its binding by looking up each
 * child view, throwing if one is absent. The holder captures the bar's original drawable at
 * creation, so every bind can reset the bar before applying the item's percentage.
 */
package quilt.tile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.support.ViewFinder
import app.dispatch.FontUtils
import tilebinding.ProgressTileBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.alsabex.quilt.repo.model.components.TileUserGrid
import com.alsabex.selfcare.au.R

class ProgressTileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Uses the default setter, so assigning a new list does not redraw anything; callers must
     * notify the adapter themselves.
     */
    var items: List<TileUserGrid.GridDisplayData> = listOf()

    override fun getItemCount(): Int {
        return items.size
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ProgressTileHolder.
        val h: ProgressTileHolder = holder as ProgressTileHolder
        val item:TileUserGrid.GridDisplayData = items.get(position)
        with(h.binding) {
            container.visibility = View.VISIBLE
            // The image is only set when a URL is present. Otherwise any earlier image is cleared
            // and sideImage keeps the visibility it had before.
            if(!item.imageUrl.isNullOrBlank()) {
                (Glide.with(sideImage).load(item.imageUrl).fitCenter() as RequestBuilder<*>).into(sideImage).also { sideImage.visibility = View.VISIBLE }
            } else {
                // Clearing also cancels any pending load for this recycled view, so an image
                // requested for an earlier item cannot land on this one.
                Glide.with(sideImage).clear(sideImage)
            }
            // A null percentage leaves the bar empty. Otherwise the value is clamped to
            // 0..100. For example, 150 gives 100 with the gradient pill, 42 stays 42, and -3 gives
            // 0.
            progressBar.progressDrawable = h.defaultProgressDrawable
            // Both resets run before the percentage check, so a recycled holder never keeps the
            // previous item's gradient or value.
            progressBar.progress = 0
            item.percentage?.let {
                val progress = it.toInt()
                if (progress.plus(0) > 100) {
                    progressBar.progress = 100
                    // Only the over-100 branch swaps the progress drawable. The other branches
                    // keep the bar's default drawable.
                    progressBar.progressDrawable =
                        FontUtils.DrawableLoader.getDrawable(
                            root.context.resources,
                            R.drawable.bg_gradient_blue_magenta_pill_l_r,
                            null
                        )
                } else if (progress.plus(0) >= 0) {
                    progressBar.progress = progress.plus(0)
                } else {
                    progressBar.progress = 0
                }
            }
            subTitle.setText(item.description)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false so RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_progress_view, parent, false)
        // Advanced before each lookup so the exception names the first absent view; for example,
        // if the bar and side image exist but the subtitle does not, the message names sub_title.
        var missingId = R.id.progress_bar
        val progressBar = ViewFinder.findChildView(R.id.progress_bar, view) as ProgressBar?
        if (progressBar != null) {
            // Unchecked cast, so the inflated layout's root must be a ConstraintLayout.
            val layout = view as ConstraintLayout
            missingId = R.id.side_image
            val sideImage = ViewFinder.findChildView(R.id.side_image, view) as ImageView?
            if (sideImage != null) {
                missingId = R.id.sub_title
                val subTitle = ViewFinder.findChildView(R.id.sub_title, view) as TextView?
                if (subTitle != null) {
                    // The same root view is passed for two of the binding's constructor arguments.
                    val binding = ProgressTileBinding(layout, progressBar, layout, sideImage, subTitle)
                    return ProgressTileHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    inner class ProgressTileHolder(val binding: ProgressTileBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Read once when the holder is created, before any bind can swap in the gradient, so it
         * keeps the layout's own drawable for onBindViewHolder to restore.
         */
        val defaultProgressDrawable = binding.progressBar.progressDrawable
    }

}
