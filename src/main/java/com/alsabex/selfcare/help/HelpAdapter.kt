/*
 * Renders the help screen as a RecyclerView list of mixed rows. Each item's id picks a view type,
 * which picks a layout binding and a holder class; the holder then casts the item to its concrete
 * model type and fills the views. Clicks go through small listener objects that call back into the
 * onItemClick lambda given at construction, together with the holder's current adapter position. A
 * nested adapter for FAQ entries receives the same lambda, so one callback sees clicks from both
 * levels. The items list comes from RxRecyclerAdapter, and the code here only reads it.
 */
package com.alsabex.selfcare.help

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.menu.HelpEnum
import com.alsabex.selfcare.model.HelpContactUsItem
import com.alsabex.selfcare.model.HelpDynamicFaqsItem
import com.alsabex.selfcare.model.HelpFeaturedItems
import com.alsabex.selfcare.model.HelpHeaderItem
import com.alsabex.selfcare.model.HelpPortinStatusItem
import com.alsabex.selfcare.model.HelpSectionItems
import com.alsabex.selfcare.model.HelpSettingsItem
import com.alsabex.selfcare.model.HelpSupportHeader
import com.alsabex.selfcare.v2.widgets.RxRecyclerAdapter
import com.facebook.litho.SharedHelpers
import app.databinding.CardBaseBinding
import app.databinding.CardBinding
import app.databinding.FaqContactUsItemBinding
import app.databinding.IntlHelpFeaturedItemBinding as FeaturedItemBinding
import app.databinding.IntlListHeaderViewBinding as HeaderBinding
import app.databinding.HelpTopicBinding
import app.databinding.RecyclerBaseBinding as LayoutDynamicFaqsBinding
import app.databinding.TextBaseBinding as LayoutHelpSearchItemBinding
import app.databinding.CardRowBaseBinding as PortinStatusBinding
import ui.binding.BindingHolder

/**
 * onItemClick receives the clicked model object and the position read at click time. That position
 * can be RecyclerView.NO_POSITION if the row was removed, or not yet laid out, when the click is
 * delivered.
 */
class HelpAdapter(val onItemClick: (Any, Int) -> Unit) : RxRecyclerAdapter<HelpSectionItems, RecyclerView.ViewHolder>() {

    /**
     * The item's id is used directly as the view type, so every id must equal the ordinal of a
     * HelpEnum constant handled in onCreateViewHolder. For example, an item whose id equals
     * HelpEnum.SEARCH_ITEM.ordinal gets a SearchViewHolder. Reordering HelpEnum changes which
     * layout each id maps to.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        // Every layout is inflated with attachToParent set to false because RecyclerView attaches
        // the view itself.
        val layoutParser = LayoutInflater.from(parent.context)

        val holder: BindingHolder<*, *>

        // Each branch pairs a layout binding with the holder whose bind knows the matching model
        // type. Adding a view type needs a HelpEnum constant, a branch here and a holder.
        when (viewType) {
            HelpEnum.HEADER_ITEM.ordinal -> {
                val binding = HeaderBinding.inflate(layoutParser, parent, false)
                holder = HeaderViewHolder(binding)
            }
            HelpEnum.TITLE_ITEM.ordinal -> {
                val binding = HelpTopicBinding.inflate(layoutParser, parent, false)
                holder = TitleViewHolder(binding)
            }
            HelpEnum.SETTINGS_ITEM.ordinal -> {
                val binding = CardBaseBinding.inflate(layoutParser, parent, false)
                holder = SettingsViewHolder(binding)
            }
            HelpEnum.FEATURED_ITEM.ordinal -> {
                val binding = FeaturedItemBinding.inflate(layoutParser, parent, false)
                holder = FeaturedViewHolder(binding)
            }
            HelpEnum.SUPPORT_ITEM.ordinal -> {
                val binding = CardBinding.inflate(layoutParser, parent, false)
                holder = SupportViewHolder(binding)
            }
            HelpEnum.SEARCH_ITEM.ordinal -> {
                val binding = LayoutHelpSearchItemBinding.inflate(layoutParser, parent, false)
                holder = SearchViewHolder(binding)
            }
            HelpEnum.PORTIN_STATUS_ITEM.ordinal -> {
                val binding = PortinStatusBinding.inflate(layoutParser, parent, false)
                holder = PortinStatusViewHolder(binding)
            }
            HelpEnum.DYNAMIC_FAQS_ITEM.ordinal -> {
                val binding = LayoutDynamicFaqsBinding.inflate(layoutParser, parent, false)
                holder = DynamicFaqsViewHolder(binding)
            }
            HelpEnum.CONTACT_US_ITEM.ordinal -> {
                val binding = FaqContactUsItemBinding.inflate(layoutParser, parent, false)
                holder = ContactUsViewHolder(binding)
            }

            else -> throw IllegalStateException("")
        }
        // This line is reached only for a handled type; any other id has already thrown
        // IllegalStateException with an empty message.
        return holder
    }


    /**
     * Every holder created above is a BindingHolder over HelpSectionItems, so this unchecked cast
     * holds. Each bind then casts the item to its own concrete class, so an item whose id and
     * class disagree throws ClassCastException while binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (holder as BindingHolder<*, HelpSectionItems>).bind(position, items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Shows one contact option; the item must be a HelpContactUsItem.
     */
    inner class ContactUsViewHolder(binding: FaqContactUsItemBinding) :
        BindingHolder<FaqContactUsItemBinding, HelpSectionItems>(binding) {
        override fun bind(position: Int, item: HelpSectionItems) {
            val contactItem = item as HelpContactUsItem
            binding.apply {
                titleView.text = contactItem.title
                descriptionView.text = contactItem.subtitle
                // Unlike the other rows, the card gets a ClickActionListener built with a leading
                // 0 as well as the adapter, the item and this holder.
                card.setOnClickListener(ClickActionListener(0, this@HelpAdapter, item, this@ContactUsViewHolder))
            }
        }
    }

    inner class PortinStatusViewHolder(binding: PortinStatusBinding) :
        BindingHolder<PortinStatusBinding, HelpSectionItems>(binding) {
        /**
         * Title and subtitle are hidden when null or empty, and the icon when its URL is null or
         * blank. A status with none of these collapses to a clickable root with nothing visible.
         */
        override fun bind(position: Int, item: HelpSectionItems) {
            val portinItem = item as HelpPortinStatusItem
            val data = portinItem.portInStatus
            binding.apply {

                title.text = data.title
                SharedHelpers.setVisible(title, !data.title.isNullOrEmpty())

                subtitle.text = portinItem.portInStatus.subTitle
                SharedHelpers.setVisible(subtitle, !data.subTitle.isNullOrEmpty())

                // The load is started before the visibility check, so a null or blank URL still
                // reaches GlideHelper, and the icon is hidden afterwards.
                GlideHelper.withView(icon).load(data.imgUrl).into(icon)
                SharedHelpers.setVisible(icon, !data.imgUrl.isNullOrBlank())
                // The whole row is the click target, routed through OptionClickListener.
                root.setOnClickListener(OptionClickListener(this@HelpAdapter, item, this@PortinStatusViewHolder))
            }
        }
    }



    inner class DynamicFaqsViewHolder(binding: LayoutDynamicFaqsBinding) :
        BindingHolder<LayoutDynamicFaqsBinding, HelpSectionItems>(binding) {
        override fun bind(position: Int, item: HelpSectionItems) {
            val dynamicFaqs = item as HelpDynamicFaqsItem
            val faqs = dynamicFaqs.dynamicFaqsResponse.items
            // When the response has no items list, the nested RecyclerView is left as it was.
            faqs?.let {
                binding.recycler.apply {
                    // A new nested adapter and layout manager are created on every bind. The
                    // nested adapter gets the same onItemClick, so FAQ taps reach the same
                    // callback as top-level rows.
                    adapter = HelpItemsAdapter(onItemClick,faqs)
                    layoutManager = LinearLayoutManager(context)
                }
            }
        }
    }


    inner class SupportViewHolder(binding: CardBinding) :
        BindingHolder<CardBinding, HelpSectionItems>(binding) {
        override fun bind(position: Int, item: HelpSectionItems) {
            binding.apply {
                val supportHeader = (item as HelpSupportHeader).header
                // A null header leaves the label's current text unchanged.
                supportHeader?.let { binding.label.text = supportHeader }
                card.setOnClickListener(ActionClickListener(this@HelpAdapter, item, this@SupportViewHolder))
            }
        }
    }

    inner class SettingsViewHolder(binding: CardBaseBinding) : BindingHolder<CardBaseBinding, HelpSectionItems>(binding) {
        override fun bind(position: Int, item: HelpSectionItems) {
            binding.apply {
                // The cast on this line smart-casts item, so the next line reads otherItem without
                // casting again. The title goes to the secondary text and subTitle to the primary
                // text.
                secondaryText.text = (item as HelpSettingsItem).otherItem.title
                primaryText.text = item.otherItem.subTitle
                card.setOnClickListener(SettingsClickListener(this@HelpAdapter, item, this@SettingsViewHolder))
            }
        }
    }

    inner class FeaturedViewHolder(binding: FeaturedItemBinding) :
        BindingHolder<FeaturedItemBinding, HelpSectionItems>(binding) {
        override fun bind(position: Int, item: HelpSectionItems) {
            val featuredItem = item as HelpFeaturedItems
            binding.apply {
                titleView.text = featuredItem.featuredItem.title
                // Unlike the port-in icon, this icon stays visible whatever imageLink holds.
                GlideHelper.withView(iconView).load(featuredItem.featuredItem.imageLink).into(iconView)
                val clickListener = FeaturedClickListener(this@HelpAdapter, item, this@FeaturedViewHolder)
                card.setOnClickListener(clickListener)
            }
        }
    }

    /**
     * Binds HEADER_ITEM rows; a null header keeps the title view's existing text.
     */
    inner class HeaderViewHolder(binding: HeaderBinding) : BindingHolder<HeaderBinding, HelpSectionItems>(binding) {
        override fun bind(position: Int, item: HelpSectionItems) {
            binding.apply {
                val header = (item as HelpHeaderItem).header
                header?.let { binding.titleView.text = it }
            }
        }
    }

    /**
     * TITLE_ITEM rows use a different layout but expect the same HelpHeaderItem model as header
     * rows, so items of either type must be that class.
     */
    inner class TitleViewHolder(binding: HelpTopicBinding) : BindingHolder<HelpTopicBinding, HelpSectionItems>(binding) {
        override fun bind(position: Int, item: HelpSectionItems) {
            binding.apply {
                val header = (item as HelpHeaderItem).header
                header?.let { binding.titleView.text = it }
            }
        }
    }

    inner class SearchViewHolder(binding: LayoutHelpSearchItemBinding) :
        BindingHolder<LayoutHelpSearchItemBinding, HelpSectionItems>(binding) {
        override fun bind(position: Int, item: HelpSectionItems) {
            binding.apply {
                // No item data is bound here; the row only forwards taps on its text view, passing
                // the item as it is.
                textView.setOnClickListener(SearchClickListener(this@HelpAdapter, item, this@SearchViewHolder))
            }
        }
    }
}
