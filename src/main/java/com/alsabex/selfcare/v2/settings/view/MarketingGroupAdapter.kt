/*
 * Binds each marketing settings item to a row of title, description, an optional group switch and
 * one switch per option. Each switch starts from the view model's settingsMap, falling back to the
 * item's own value, and each change goes to setPreference under that switch's id. Holders are
 * recycled, so every bind resets the switch's visibility, the option switches and the listeners.
 */
package com.alsabex.selfcare.v2.settings.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings3.MarketingSettings.MarketingSettingsItem
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.settings.viewmodel.MarketingSettingsViewModel

/**
 * One row a marketing group: its title, description, its own toggle when it has an id and value,
 * and one toggle an option. Each toggle shows the user's current choice and hands changes to
 * [viewModel].
 */
class MarketingGroupAdapter(
    private val items: List<MarketingSettingsItem>,
    private val viewModel: MarketingSettingsViewModel
) : RecyclerView.Adapter<MarketingGroupAdapter.GroupHolder>() {

    class GroupHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val description: TextView = view.findViewById(R.id.description)
        val toggle: Switch = view.findViewById(R.id.toggle)
        val options: LinearLayout = view.findViewById(R.id.options)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GroupHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_marketing_group, parent, false))

    override fun onBindViewHolder(holder: GroupHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.description.text = item.description
        val id = item.id
        val value = item.value
        // Set on every bind, not only when the switch is hidden, or a recycled holder would keep
        // the last item's visibility.
        holder.toggle.visibility = if (id != null && value != null) View.VISIBLE else View.GONE
        if (id != null && value != null) bindToggle(holder.toggle, id, value)
        // Drops the previous item's option switches, which would otherwise pile up on a recycled
        // holder; null options leave this area empty.
        holder.options.removeAllViews()
        item.options.orEmpty().forEach { option ->
            val toggle = Switch(holder.itemView.context)
            toggle.text = option.title
            bindToggle(toggle, option.id, option.value)
            holder.options.addView(toggle)
        }
    }

    private fun bindToggle(toggle: Switch, id: String, value: Boolean) {
        // Detached first so that setting isChecked does not fire a listener still bound to another
        // id.
        toggle.setOnCheckedChangeListener(null)
        toggle.isChecked = viewModel.settingsMap[id] ?: value
        toggle.setOnCheckedChangeListener { _, checked -> viewModel.setPreference(id, checked) }
    }
}
