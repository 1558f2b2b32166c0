/*
 * Renders a user-grid tile: a profile image, a title and info text, an optional button, and a
 * vertical list of progress rows fed by a nested adapter. bind fills the binding that
 * createBinding produced. Views are recycled, so bind clears the root listener and the nested
 * adapter whenever the item lacks the matching data. The tile click goes to ReferralClickListener
 * with kind 0 and the button click to ButtonTileClickListener with kind 1; each carries this
 * delegate and the relevant action.
 */
package com.alsabex.quilt.adapter.cadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.TileUserGridBinding
import app.support.ViewFinder
import com.alsabex.commonui.views.CircleImageView
import com.alsabex.commonui.views.InterceptTouchMaterialCardView
import com.alsabex.quilt.repo.model.components.TileUserGrid
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository
import quilt.tile.ProgressTileAdapter

class TileUserGridAdapterDelegate(val delegate: MaintenanceRepository) :
    BindingDelegate() {

    override val layoutId: Int get() {
        return R.layout.quilt_comp_tile_user_grid
    }

    override fun isForItem(item: Any): Boolean {
        return item is TileUserGrid
    }

    /**
     * The root listener and the nested list are set in both branches, to a value or to null, so a
     * recycled row does not keep the previous item's listener or rows.
     */
    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val dataHolder = (holder as DelegateViewHolder.BindingHolder).binding as TileUserGridBinding
        val data = item as TileUserGrid

        data.action?.let {
            dataHolder.root.setOnClickListener(ReferralClickListener(this, 0, it))
        } ?: dataHolder.root.setOnClickListener(null)

        // When data.data is null this block is skipped, and the title, subtitle, image and button
        // keep whatever the view last showed.
        data.data?.let { grid ->
            dataHolder.run {
                title.text = grid.title
                subTitle.text = grid.infoText
                // TextUtils.isEmpty treats null and an empty string alike, so both load null and
                // leave the profile placeholder in place.
                delegate.requestManager.load(if (TextUtils.isEmpty(grid.imageUrl)) null else grid.imageUrl)
                    .placeholder(R.drawable.ic_profile_placeholder)
                    .into(imageView)
                // The button is hidden when absent. Its text and listener are only written when it
                // is present, so a hidden button keeps its last values until it is shown again.
                button.visibility = if (grid.button != null) View.VISIBLE else View.GONE
                grid.button?.let {
                    // Two spaces pad each side of the title, so "Invite" becomes "  Invite  ".
                    button.text = "  ${it.title}  "
                    it.action?.let {
                        button.setOnClickListener(ButtonTileClickListener(this@TileUserGridAdapterDelegate, 1, it))
                    } ?: button.setOnClickListener(null)
                }
            }
        }

        data.data?.dataList?.let { displayList ->
            val adapter = ProgressTileAdapter()
            dataHolder.recycler.run {
                layoutManager = LinearLayoutManager(dataHolder.root.context, LinearLayoutManager.VERTICAL, false)
                setAdapter(adapter)
            }
            adapter.items = displayList
            adapter.notifyDataSetChanged()
        } ?: dataHolder.recycler.setAdapter(null)
    }

    /**
     * Scans six views in order and reports the first one missing, as the other delegates do. The
     * title is resolved with the zendesk.chat.R.id.title id, so the layout's title view must carry
     * that id.
     */
    override fun createBinding(itemView: View): ViewBinding {
        // id of the view that was looked up last, reported when it is missing
        var missingId = R.id.button
        val button = ViewFinder.find(R.id.button, itemView) as Button?
        if (button != null) {
            missingId = R.id.image_view
            val imageView = ViewFinder.find(R.id.image_view, itemView) as CircleImageView?
            if (imageView != null) {
                missingId = R.id.recycler
                val recycler = ViewFinder.find(R.id.recycler, itemView) as RecyclerView?
                if (recycler != null) {
                    missingId = R.id.root
                    val root = ViewFinder.find(R.id.root, itemView) as InterceptTouchMaterialCardView?
                    if (root != null) {
                        missingId = R.id.sub_title
                        val subTitle = ViewFinder.find(R.id.sub_title, itemView) as TextView?
                        if (subTitle != null) {
                            missingId = zendesk.chat.R.id.title
                            val title = ViewFinder.find(zendesk.chat.R.id.title, itemView) as TextView?
                            if (title != null) {
                                // The cast requires the layout's top view to be a FrameLayout.
                                return TileUserGridBinding(
                                    itemView as FrameLayout, button, imageView, recycler,
                                    root, subTitle, title
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
