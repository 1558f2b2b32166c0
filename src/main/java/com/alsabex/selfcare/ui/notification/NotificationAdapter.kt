/*
 * Shows NotificationModel items as cards in a RecyclerView. An AsyncListDiffer computes list
 * changes off the main thread and applies them to this adapter through AdapterListUpdateCallback.
 * Callers pass new lists to submitList and set referenceTime to control the "now" label. Each bind
 * fills one holder: a relative date label, the unread marker, an action button for data warnings,
 * an icon and card colours per type, and an optional image preview. onItemShown is called straight
 * from binding; card and action clicks go through listener objects that are given this adapter.
 */
package com.alsabex.selfcare.ui.notification

import android.text.format.DateUtils
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.alsabex.quilt.adapter.cadapters.ComponentClickListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.data.model.notification.NotificationModel
import com.alsabex.selfcare.ui.dialog.DialogActionClickListener
import com.alsabex.selfcare.util.CommonUtils
import com.alsabex.selfcare.util.ViewUtils
import java.time.Duration
import java.time.Instant
import java.util.Calendar
import java.util.Date

class NotificationAdapter(
    val onItemClick: (item: NotificationModel, position: Int) -> Unit,
    val onItemShown: (item: NotificationModel, position: Int) -> Unit,
    val onActionClick: (item: NotificationModel, position: Int) -> Unit
) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * The single source of the displayed list. getItemCount and onBindViewHolder both read
     * currentList, so positions always index the list the differ last applied.
     */
    val asyncListDiffer = AsyncListDiffer(AdapterListUpdateCallback(this), AsyncDifferConfig.Builder(DIFF_CALLBACK).build())

    /**
     * Epoch milliseconds treated as "now" for the first date check. While it stays 0, every item
     * with a non-negative epoch time counts as within the minute and is labelled as now.
     */
    var referenceTime: Long = 0

    override fun getItemCount(): Int = asyncListDiffer.currentList.size

    /**
     * Passing null empties the adapter. A non-null list is diffed against the current one before
     * any change reaches the RecyclerView.
     */
    fun submitList(list: List<NotificationModel>?) = asyncListDiffer.submitList(list)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewHolder = holder as NotificationViewHolder
        val item = asyncListDiffer.currentList[position]
        viewHolder.item = item

        viewHolder.titleView.text = item.title
        val dateString: String
        val instant = item.date
        val context = viewHolder.itemView.context
        val epochMilli = instant.toEpochMilli()
        // Anything within a minute of the reference time counts as "now"
        if (epochMilli > referenceTime - 60000L) {
            dateString = context.getString(R.string.notification_time_now)
        } else if (DateUtils.isToday(epochMilli)) {
            // Elapsed time here uses the device clock, not referenceTime. Hours are truncated: an
            // item 1 h 59 min old reads as 1 hour, and anything under an hour falls through to
            // minutes (45 min 30 s gives 45).
            val duration = Duration.between(instant, Instant.now())
            val hours = duration.toHours().toInt()
            if (hours > 0) {
                dateString = context.resources.getQuantityString(R.plurals.time_hours, hours, hours)
            } else {
                val minutes = duration.toMinutes().toInt()
                dateString = context.resources.getQuantityString(R.plurals.time_minutes, minutes, minutes)
            }
        } else {
            // Older items are compared against a calendar moved back one day. Matching both
            // day-of-year and year makes the last day of one year read as "yesterday" on the first
            // day of the next. Anything older gets a day-and-month date.
            val calendar = Calendar.getInstance()
            calendar.setTimeInMillis(epochMilli)
            val checkDate = Calendar.getInstance()
            checkDate.add(Calendar.DAY_OF_YEAR, -1)
            if (checkDate.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR) && checkDate.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                dateString = context.getString(R.string.yesterday)
            } else {
                dateString = CommonUtils.formatDayMonth(Date(epochMilli))
            }
        }
        viewHolder.dateView.text = dateString
        viewHolder.descriptionView.text = item.text
        viewHolder.actionView.visibility = if (item.type == NotificationModel.Type.DATA_WARNING) View.VISIBLE else View.GONE
        // When item.read is false, the status marker shows and onItemShown fires on every bind. A
        // holder that is rebound after scrolling reports the same item again.
        viewHolder.statusView.visibility = if (item.read) View.GONE else View.VISIBLE
        if (!item.read) {
            // adapterPosition can differ from the bound position while updates are pending, and
            // can be RecyclerView.NO_POSITION (-1).
            val currentPosition = viewHolder.adapterPosition
            onItemShown.invoke(item, currentPosition)
        }

        // The action listener is attached only while the action is visible. Clearing it otherwise
        // stops a recycled holder from keeping the previous item's listener.
        if (viewHolder.actionView.visibility != View.VISIBLE) {
            viewHolder.actionView.setOnClickListener(null)
        } else {
            viewHolder.actionView.setOnClickListener(
                DialogActionClickListener(
                    1,
                    this,
                    item,
                    viewHolder
                )
            )
        }

        // These defaults stand wherever a branch leaves them unchanged. PERSONAL_INFO_UPDATED
        // keeps the plan colours, BOOST_ADDED keeps the plan icon, and the PLAN_*_CHANGED,
        // PLUS_ADDED and PLUS_REMOVED types keep all three. A null type takes the generic branch.
        var iconRes = R.drawable.ic_notification_plan
        var strokeColorRes = R.color.notification_plan_card_border_color
        var fillColorRes = R.color.notification_plan_card_color
        when (item.type) {
            NotificationModel.Type.PORT_IN_STATUS,
            NotificationModel.Type.PORT_IN_FAILURE,
            NotificationModel.Type.PORT_IN_SUCCESS,
            NotificationModel.Type.SPHERE_TOPUP,
            NotificationModel.Type.INVALID,
            NotificationModel.Type.TEXT,
            null -> {
                // Generic types with a non-empty item.imagePreview get a blue border but keep the plan fill.
                if (!item.imagePreview.isNullOrEmpty()) strokeColorRes = R.color.blue
                iconRes = R.drawable.ic_notification_generic
            }

            NotificationModel.Type.PROMOTION -> {
                iconRes = R.drawable.ic_notification_promotion
                fillColorRes = R.color.notification_promotion_card_color
                strokeColorRes = R.color.notification_promotion_card_border_color
            }

            NotificationModel.Type.ROAM_WARNING,
            NotificationModel.Type.PLUS_FREE_EXPIRE,
            NotificationModel.Type.CAP_ROAMING_DATA,
            NotificationModel.Type.DATA_WARNING -> {
                iconRes = R.drawable.ic_notification_warning
                fillColorRes = R.color.notification_warning_card_color
                strokeColorRes = R.color.notification_warning_card_border_color
            }

            NotificationModel.Type.PERSONAL_INFO_UPDATED -> {
                iconRes = R.drawable.ic_notification_user
            }

            NotificationModel.Type.PLUS_FREE_ADDED,
            NotificationModel.Type.BONUS_DATA -> {
                iconRes = R.drawable.ic_notification_bonus
                fillColorRes = R.color.notification_bonus_card_color
                strokeColorRes = R.color.notification_bonus_card_border_color
            }

            NotificationModel.Type.AUTO_PAYMENT -> {
                iconRes = R.drawable.ic_notification_error
                fillColorRes = R.color.notification_error_card_color
                strokeColorRes = R.color.notification_error_card_border_color
            }

            NotificationModel.Type.BOOST_ADDED -> {
                fillColorRes = R.color.notification_boost_card_color
                strokeColorRes = R.color.notification_boost_added_border_color
            }

            NotificationModel.Type.PLAN_DATA_CHANGED,
            NotificationModel.Type.PLAN_SMS_CHANGED,
            NotificationModel.Type.PLAN_CALLS_CHANGED,
            NotificationModel.Type.PLUS_ADDED,
            NotificationModel.Type.PLUS_REMOVED -> {}
        }

        // The details layout's own background is recoloured in place, with a fill and a 0.8 dp
        // stroke taken from the colour resources chosen above.
        val backgroundDrawable = viewHolder.detailsLayout.background
        if(backgroundDrawable is GradientDrawable) {
            val drawable = backgroundDrawable
            drawable.setColor(ContextCompat.getColor(viewHolder.itemView.context, fillColorRes))
            drawable.setStroke(
                ViewUtils.dpToPx ( viewHolder.itemView.context, 0.8f),
                ContextCompat.getColor(viewHolder.itemView.context, strokeColorRes)
            )
        }
        // A background that is not a GradientDrawable is cleared
        viewHolder.detailsLayout.background = backgroundDrawable as? GradientDrawable
        // The icon is reloaded on every bind, so a recycled holder never shows the previous item's
        // icon.
        val view: ImageView = viewHolder.iconView
        GlideHelper.withView(view).load(iconRes).into(view)

        var imageRef = item.imagePreview
        val imageView  = viewHolder.imagePreview
        // No load starts when item.imagePreview is null. The visibility check below then hides the preview.
        if(imageRef!=null) {
            // An empty imagePreview string still starts a load, but the visibility rule below
            // hides the image.
            GlideHelper.withView(imageView).load(imageRef).into(imageView)
        }
        // The container shows when either item.imagePreview or item.link is non-empty, but the image inside
        // shows only for item.imagePreview. Example: item.link set and item.imagePreview null leaves the container visible
        // and the image gone.
        val visibility = if(!item.imagePreview.isNullOrEmpty() || !item.link.isNullOrEmpty()) View.VISIBLE else View.GONE
        viewHolder.imagePreviewContainer.visibility = visibility

        // The image view's visibility is reset on every bind, so a recycled holder whose old item
        // had a preview hides it when the new item has none.
        imageView.visibility = if(!item.imagePreview.isNullOrEmpty()) View.VISIBLE else View.GONE


    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Inflating with the parent but without attaching gives the row the RecyclerView's layout
        // params and leaves attaching to the RecyclerView.
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.notification_item_layout, viewGroup, false)
        var viewHolder = NotificationViewHolder(itemView)
        return viewHolder
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NotificationModel>() {

            // Identity comes from item.id and content from equals. A changed item with the same id
            // is rebound in place rather than removed and reinserted.
            override fun areItemsTheSame(oldItem: NotificationModel, newItem: NotificationModel) = oldItem.id == newItem.id

            // Contents are compared with ==, so what counts as changed, and triggers a rebind,
            // depends on NotificationModel's equals.
            override fun areContentsTheSame(oldItem: NotificationModel, newItem: NotificationModel) = oldItem == newItem
        }
    }

    /**
     * Inner, so the click listener built in init can receive the enclosing adapter.
     */
    inner class NotificationViewHolder(view: View) : ViewHolder(view) {


        lateinit var titleView: TextView
        lateinit var dateView: TextView
        lateinit var descriptionView: TextView
        lateinit var iconView: ImageView
        lateinit var actionView: TextView
        lateinit var detailsLayout: LinearLayout
        lateinit var imagePreviewContainer: LinearLayout
        lateinit var imagePreview: ImageView
        lateinit var statusView: ImageView

        /**
         * Set at the start of every bind. Reading it before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var item: NotificationModel

        init {
            // The whole card's click goes to a listener built with this holder, the code 3 and the
            // adapter. That listener reaches the item through the holder's item field, which
            // binding keeps current.
            view.setOnClickListener(ComponentClickListener(this, 3, this@NotificationAdapter))
            this.titleView = itemView.findViewById(R.id.notification_title)
            this.dateView = itemView.findViewById(R.id.notification_date)
            this.descriptionView = itemView.findViewById(R.id.notification_description)
            this.iconView = itemView.findViewById(R.id.notification_icon)
            this.actionView = itemView.findViewById(R.id.notification_action)
            this.detailsLayout = itemView.findViewById(R.id.notification_details_layout)
            this.statusView = itemView.findViewById(R.id.notification_status)
            this.imagePreviewContainer = itemView.findViewById(R.id.image_preview_container)
            this.imagePreview = itemView.findViewById(R.id.image_preview)
        }
    }
}
