/*
 * Binds ToggleWarningCard items into a tile with a title, subtitle, warning and switch. bind puts
 * the switch in one of two modes. With a local data key, ToggleCheckedListener keeps the state in
 * the delegate's preferences. Without one, ToggleTouchListener passes touches to the card's
 * action. Holders are reused, so bind sets the listeners and checked state again on every call.
 */
package com.alsabex.quilt.adapter.cadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import binding.ToggleTileBinding
import app.cards.ToggleWarningCard
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository
import app.support.ViewFinder

class ToggleTileAdapter constructor(val delegate: MaintenanceRepository) :
    BindingDelegate() {

    override val layoutId: Int get() {
        return R.layout.quilt_comp_tile_toggle_right
    }

    override fun isForItem(item: Any): Boolean {
        return item is ToggleWarningCard
    }

    override fun bind(
        holder: DelegateViewHolder,
        item: Any,
        position: Int
    ) {
        val vh = holder as DelegateViewHolder.BindingHolder
        val it = item as ToggleWarningCard
        val binding: ToggleTileBinding = vh.binding as ToggleTileBinding

        val title = it.data?.title
        val subtitle = it.data?.description
        binding.titleText.text = title

        binding.subtitleText.apply {
            text = subtitle
            // The subtitle appears for any non-null text, even empty text, while the warning below
            // appears only for non-blank text.
            ViewFinder.setVisible(this, subtitle != null)
        }

        val warning = it.data?.warning
        binding.warningText.apply {
            text = warning
            ViewFinder.setVisible(this, !warning.isNullOrBlank())
        }

        val dataKey = it.data?.localDataKey

        binding.toggle.apply {

            // A local data key keeps the state in preferences; otherwise the item's action handles it
            if(dataKey != null) {
                // Clears any touch listener left on this recycled holder by an earlier bind in the
                // other mode, since that listener would swallow touches.
                setOnTouchListener(null)
                // The listener is attached before setChecked, so restoring the saved value fires
                // it. Because that change is not a press, it is not written back. A key that was
                // never saved reads as false.
                setOnCheckedChangeListener(ToggleCheckedListener(this@ToggleTileAdapter, dataKey))
                setChecked(delegate.getPreferences().getBoolean(dataKey, false))
            } else {
                setOnTouchListener(ToggleTouchListener(this@ToggleTileAdapter, it))
                // In this mode the switch only mirrors the card's isEnabled, because
                // ToggleTouchListener consumes touches and the switch does not flip on its own.
                setChecked(it.data?.isEnabled ?: false)
            }
            // A warning disables the switch. Android does not call the touch listener of a
            // disabled view, so no action is sent in that case either.
            isEnabled = warning.isNullOrBlank()
        }
    }

    override fun createBinding(view: View): ViewBinding {
        val rootView = view as ConstraintLayout
        // Each lookup throws NullPointerException naming the missing id, so the layout must
        // contain every id looked up here.
        val barrier1 = ViewFinder.findLy<Barrier>(R.id.barrier1, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.barrier1)}")
        val sp1 = ViewFinder.findLy<Space>(R.id.sp1, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.sp1)}")
        val toggle = ViewFinder.findLy<SwitchCompat>(R.id.swToggle, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.swToggle)}")
        val subtitle = ViewFinder.findLy<TextView>(R.id.tvSubtitle, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvSubtitle)}")
        val title = ViewFinder.findLy<TextView>(R.id.tvTitle, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvTitle)}")
        val warning = ViewFinder.findLy<TextView>(R.id.tvWarning, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvWarning)}")
        return ToggleTileBinding(rootView, toggle, subtitle, title, warning)
    }
}
