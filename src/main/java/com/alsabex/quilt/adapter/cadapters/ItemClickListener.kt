/*
 * A single click listener picks one of five click behaviours from an integer kind, with the
 * adapter or callback, the item and the view holder passed in through three untyped constructor
 * slots. Kind 0 flips a SectionExpanderAdapter's expand state, redraws its caret and notifies its
 * toggle listener. Kinds 1 to 3 hand the clicked item and the holder's position to that adapter's
 * callback. Any other kind invokes a function with a BasicOption's action. Callers must pass
 * objects that match the kind, because each branch casts directly and a mismatch throws
 * ClassCastException when the view is clicked.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import adapter.DelegateViewHolder
import app.binding.SectionExpanderBinding
import app.cards.ExpandableImageCard
import com.alsabex.selfcare.help.HelpItemsAdapter
import com.alsabex.selfcare.help.data.HelpResponse
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileIconGrid
import com.alsabex.selfcare.v2.badges.IconGridAdapter
import com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect.SphereCountriesAdapter
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.BasicOption

class ItemClickListener(
    private val kind: Int,
    private val target: Any,
    private val holder: Any,
    private val extra: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val adapter = target as SectionExpanderAdapter
                val bindingHolder = holder as DelegateViewHolder.BindingHolder
                val card = extra as ExpandableImageCard

                // The toggle reads the adapter-wide state rather than the card's flag, so Expanded
                // becomes Collapsed and anything else becomes Expanded; every card bound by the
                // same adapter shares this one field.
                val newState = if (adapter.state is SectionExpanderAdapter.ExpandState.Expanded) {
                    SectionExpanderAdapter.ExpandState.Collapsed
                } else {
                    SectionExpanderAdapter.ExpandState.Expanded
                }
                adapter.state = newState

                val binding = bindingHolder.binding as SectionExpanderBinding
                adapter.updateCaret(binding.text, binding.caret, card)
                // The second flag is false here, whereas SectionExpanderAdapter.bind passes true
                // when it notifies the same listener.
                adapter.expandListener?.onToggle(
                    adapter.state is SectionExpanderAdapter.ExpandState.Expanded,
                    false
                )
            }
            1 -> {
                val adapter = target as HelpItemsAdapter
                val item = holder as HelpResponse.Item
                val viewHolder = extra as HelpItemsAdapter.HelpItemViewHolder
                // Position comes from getBindingAdapterPosition, while kind 2 uses the layout
                // position and kind 3 uses getAdapterPosition.
                adapter.itemClickCallback?.invoke(item, viewHolder.getBindingAdapterPosition())
            }
            2 -> {
                val adapter = target as IconGridAdapter
                val icon = holder as TileIconGrid.Icon
                val viewHolder = extra as IconGridAdapter.IconItemViewHolder
                // The click is tracked before the detail listener runs, and a null title is
                // tracked as an empty string.
                adapter.instrumentation.trackChallengeIconClick(icon.title ?: "")
                adapter.viewDetailListener.invoke(icon, viewHolder.getLayoutPosition())
            }
            3 -> {
                val adapter = target as SphereCountriesAdapter
                val item = holder as SphereCountriesAdapter.CountryViewHolderData
                val viewHolder = extra as SphereCountriesAdapter.CountryViewHolder
                // The country and its forex value travel together as one Pair.
                adapter.onCountryClick.invoke(Pair(item.country, item.forex), viewHolder.getAdapterPosition())
            }
            else -> {
                val clickAction = target as (Any?, Any?, Int) -> Unit
                val accountOption = holder as AccountOption
                val viewHolder = extra as BasicOption.BasicViewHolder
                val basicOption = accountOption as BasicOption
                // The middle argument is always null on this path.
                clickAction.invoke(basicOption.action, null, viewHolder.getAdapterPosition())
            }
        }
    }
}
