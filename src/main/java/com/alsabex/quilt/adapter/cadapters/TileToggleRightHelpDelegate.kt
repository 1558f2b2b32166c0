/*
 * An adapter delegate for HelpToggleCard items that binds a title, a help subtitle and a switch in
 * quilt_comp_tile_toggle_right_help. bind reads the toggle's state and interactability from
 * item.data. The switch's touches go to TileToggleTouchListener, which forwards the toggle's
 * action to this delegate's repository on finger lift. The help text gets a listener built with
 * type 1 and the whole item.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.viewbinding.ViewBinding
import binding.TileToggleRightHelpBinding
import app.cards.HelpToggleCard
import app.support.ViewFinder
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class TileToggleRightHelpDelegate(val delegate: MaintenanceRepository) : BindingDelegate() {
    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as DelegateViewHolder.BindingHolder
        item as HelpToggleCard
        val datum = item.data
        val toggle = datum?.toggle
        // Missing data, a missing toggle or a null isInteractable all count as false, which
        // disables both the title and the switch.
        val isInteractable = toggle?.isInteractable ?: false
        with(holder.binding as TileToggleRightHelpBinding) {
            tvTitle.run {
                text = datum?.desc
                ViewFinder.setVisible(this, datum?.desc != null)
                isEnabled = isInteractable

            }
            // Inside this block this@with is the help text, which may be null. The click listener
            // is attached in either case.
            with(datum?.help?.helpText) {
                tvSubtitle.run {
                    text = this@with
                    ViewFinder.setVisible(this, this@with != null)
                    setOnClickListener(
                        ActionClickListener3(
                            this@TileToggleRightHelpDelegate,
                            1,
                            item
                        )
                    )
                }
            }
            swToggle.run {
                // The checked state comes only from toggle.isEnabled, defaulting to false. The
                // touch listener consumes every event it receives, so a touch does not flip the
                // switch by itself; the new state appears when the row is bound again.
                isChecked = toggle?.isEnabled ?: false
                setOnTouchListener(TileToggleTouchListener(this@TileToggleRightHelpDelegate, item))
                isEnabled = isInteractable
            }
        }
    }

    /**
     * barrier1 and sp1 are only checked for presence and are not stored in the binding. The root
     * must be a ConstraintLayout.
     */
    override fun createBinding(itemView: View): ViewBinding {
        var missingId = R.id.barrier1
        if (ViewFinder.findChildViewById(R.id.barrier1, itemView) as Barrier? != null) {
            missingId = R.id.sp1
            if (ViewFinder.findChildViewById(R.id.sp1, itemView) as Space? != null) {
                missingId = R.id.swToggle
                val swToggle = ViewFinder.findChildViewById(R.id.swToggle, itemView) as SwitchCompat?
                if (swToggle != null) {
                    missingId = R.id.tvSubtitle
                    val tvSubtitle = ViewFinder.findChildViewById(R.id.tvSubtitle, itemView) as TextView?
                    if (tvSubtitle != null) {
                        missingId = R.id.tvTitle
                        val tvTitle = ViewFinder.findChildViewById(R.id.tvTitle, itemView) as TextView?
                        if (tvTitle != null) {
                            return TileToggleRightHelpBinding(
                                itemView as ConstraintLayout,
                                swToggle,
                                tvSubtitle,
                                tvTitle
                            )
                        }
                    }
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override val layoutId: Int
        get() = R.layout.quilt_comp_tile_toggle_right_help

    override fun isForItem(item: Any): Boolean = item is HelpToggleCard

}
