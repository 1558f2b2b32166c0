/*
 * Shows profile setting rows in a RecyclerView, each a title read from a string resource, with
 * taps sent to a shared tile click listener. The owner fills items. Every row is inflated from one
 * layout and bound by the inner holder, which uses the outer adapter's context and reference.
 */
package com.alsabex.selfcare.ui.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import ui.binding.BindingHolder
import com.alsabex.quilt.adapter.cadapters.ButtonTileClickListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import app.databinding.SettingsTitleBaseBinding
import ui.layout.FixedLayoutSpec
import ui.layout.LayoutSpec

class ProfileSettingsAdapter(val context: Context, val profileViewModel: ProfileViewModel) :
    RecyclerView.Adapter<BindingHolder<SettingsTitleBaseBinding, LayoutSpec>>() {

    /**
     * Rows in display order. The adapter never notifies itself, so after changing this list the
     * owner must call a notify method before RecyclerView shows the change.
     */
    val items: ArrayList<LayoutSpec> = arrayListOf()

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return item.layoutId
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: BindingHolder<SettingsTitleBaseBinding, LayoutSpec>,
        position: Int
    ) {
        holder.bind(position, items[position])
    }

    /**
     * viewType is ignored: every row inflates the same settings layout, whatever layoutId
     * getItemViewType reported.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingHolder<SettingsTitleBaseBinding, LayoutSpec> {
        val layoutInflater = LayoutInflater.from(context)
        val dataBinding = DataBindingUtil.inflate<SettingsTitleBaseBinding>(
            layoutInflater,
            R.layout.layout_profile_settings,
            parent,
            false
        )
        return SettingsViewHolder(dataBinding)
    }

    inner class SettingsViewHolder(settingsViewBinding: SettingsTitleBaseBinding) :
        BindingHolder<SettingsTitleBaseBinding, LayoutSpec>(settingsViewBinding) {
        override fun bind(position: Int, item: LayoutSpec) {
            // Every item must be a FixedLayoutSpec or the cast throws. Its columns value is used
            // as the string resource id for the title.
            binding.titleText.text = context.getString((item as FixedLayoutSpec).columns)
            binding.root.setOnClickListener(
                ButtonTileClickListener(this@ProfileSettingsAdapter, 5, item)
            )
        }
    }
}
