/*
 * Feeds a single RecyclerView with a mixed list of bill cards, choosing a layout and view holder
 * for each item from its id. The item id becomes the view type, onCreateViewHolder maps that type
 * to one inner holder class, and onBindViewHolder passes the item to that holder. Each holder
 * casts the item to its concrete model, copies its fields into the data-bound views, and attaches
 * click listeners that get the adapter as a reference. The history, instant-charge and
 * upcoming-bill holders each build a nested RecyclerView with its own adapter, sharing viewModel
 * and the outer context.
 */
package com.alsabex.selfcare.ui.bills

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.cadapters.ActionClickListener
import com.alsabex.quilt.adapter.cadapters.ActionClickListener2
import com.alsabex.quilt.adapter.cadapters.ActionClickListener3
import com.alsabex.quilt.adapter.cadapters.ActionClickListener4
import com.alsabex.quilt.adapter.cadapters.ComponentClickListener
import com.alsabex.quilt.adapter.cadapters.ContactClickListener
import com.alsabex.quilt.adapter.cadapters.DispatchingClickListener
import com.alsabex.quilt.adapter.cadapters.MultiActionClickListener
import com.alsabex.quilt.adapter.cadapters.PayNowOrButtonTextClickListener
import com.alsabex.quilt.adapter.cadapters.ReferralClickListener
import com.alsabex.quilt.adapter.cadapters.ButtonTileClickListener
import com.alsabex.quilt.adapter.cadapters.MultiActionClickListener as VoidAction
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogActionClickListener
import com.alsabex.selfcare.dashboard.telco.view.dialog.FragmentActionClickListener
import com.alsabex.selfcare.faq.article.ArticleClickListener
import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.model.bills.BillItem
import com.alsabex.selfcare.model.bills.BillsAUServiceItem
import com.alsabex.selfcare.model.bills.BillsBannerItem
import com.alsabex.selfcare.model.bills.BillsCurrentFooterItem
import com.alsabex.selfcare.model.bills.BillsCurrentHeaderItem
import com.alsabex.selfcare.model.bills.BillsEmailItem
import com.alsabex.selfcare.model.bills.BillsFirstBillItem
import com.alsabex.selfcare.model.bills.BillsHeaderItem
import com.alsabex.selfcare.model.bills.BillsHistoryItem
import com.alsabex.selfcare.model.bills.BillsInstantChargeItem
import com.alsabex.selfcare.model.bills.BillsPayNowItem
import com.alsabex.selfcare.model.bills.BillsPaymentItem
import com.alsabex.selfcare.model.bills.BillsUpComingBillItem
import com.alsabex.selfcare.model.bills.BillsUsageLogsItem
import com.alsabex.selfcare.model.bills.CurrentBillDetailItem
import com.alsabex.selfcare.model.bills.PendingBillItem
import com.alsabex.selfcare.util.SpanUtils
import app.databinding.ActionBinding
import app.databinding.BillHistoryBaseBinding
import app.databinding.BillHistoryItemBaseBinding
import app.databinding.BillSummaryBaseBinding
import app.databinding.ButtonsBinding
import app.databinding.IntlBillsAuServiceItemBinding
import app.databinding.IntlBillsEmailItemBinding
import app.databinding.IntlBillsPayNowItemBinding
import app.databinding.IntlCurrentBillsItemFooterBinding
import app.databinding.IntlCurrentBillsItemHeaderBinding
import app.databinding.LayoutBillInstantChargesBinding
import app.databinding.LayoutFirstBillInfoBinding
import app.databinding.PaymentMethodBinding
import app.databinding.SingleTextBaseBinding
import app.databinding.TextOnlyBinding
import app.databinding.UpcomingBillBaseBinding
import handlers.ActionHandler
import app.listeners.ActionClickListener as AdapterClickListener
import com.alsabex.quilt.adapter.cadapters.ClickDispatchListener
import com.alsabex.selfcare.ui.bills.ActionClickListener as BillsActionClickListener
import com.alsabex.selfcare.ui.bills.ViewClickListener
import com.alsabex.selfcare.util.ViewAnimations
import bills.suspension.SuspensionBillItem
import ui.binding.BindingHolder
import ui.map.MapFragmentFactory

/**
 * Holds no state of its own besides items, context and the constructor references, which every
 * inner holder reaches through this@BillsTimelineAdapter. The adapter never calls a notify method
 * itself, so reassigning items only reaches the screen once RecyclerView is told of the change.
 */
class BillsTimelineAdapter(
        var items: List<BillItem>,
        activity: FragmentActivity,
        val viewModel: BillsViewModel,
        val tracker: ActionHandler?,
        private val analytics: MapFragmentFactory?
) : RecyclerView.Adapter<BindingHolder<*, BillItem>>(){

    /**
     * The activity is kept as a plain Context. Holders use it for string lookups, and the nested
     * adapters and layout managers are built from it or from its applicationContext.
     */
    val context: Context = activity

    /**
     * Counts the current items list, so an empty list shows no rows at all.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The model id is used unchanged as the view type. It must equal the ordinal of one of the
     * BillsEnum entries handled in onCreateViewHolder. For example, an item whose id is
     * BillsEnum.PAY_NOW_ITEM.ordinal is shown by a PayNowViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].id
    }

    /**
     * Binding is left entirely to the holder. The holder type was chosen from the same item's id,
     * so the holder's cast to its model class works only if that id and the model subclass agree.
     */
    override fun onBindViewHolder(holder: BindingHolder<*, BillItem>, position: Int) {
        holder.bind(position, items[position])
    }

    /**
     * Inflates through DataBindingUtil with attachToParent false, because RecyclerView attaches
     * the row itself. Each branch pairs one layout with the holder whose binding class matches
     * that layout. A view type outside the listed ordinals reaches the else branch and throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<*, BillItem> {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType){
            BillsEnum.HEADER_ITEM.ordinal ->  HeaderViewHolder(DataBindingUtil.inflate(inflater, R.layout.intl_bills_header_item, parent, false))

            BillsEnum.CURRENT_HEADER_ITEM.ordinal ->  CurrentHeaderViewHolder(DataBindingUtil.inflate(inflater, R.layout.intl_current_bills_item_header, parent, false))

            BillsEnum.CURRENT_LIST_ITEM.ordinal ->  CurrentBillDetailViewHolder(DataBindingUtil.inflate(inflater, R.layout.intl_current_bills_item_detail, parent, false))

            BillsEnum.CURRENT_FOOTER_ITEM.ordinal ->  CurrentFooterViewHolder(DataBindingUtil.inflate(inflater, R.layout.intl_current_bills_item_footer, parent, false))

            BillsEnum.PAYMENT_ITEM.ordinal -> PaymentCardViewHolder(DataBindingUtil.inflate(inflater, R.layout.intl_payment_card_item, parent, false))

            BillsEnum.EMAIL_ITEM.ordinal -> EmailViewHolder(DataBindingUtil.inflate(inflater, R.layout.intl_bills_email_item, parent, false))

            BillsEnum.AU_SERVICE_ITEM.ordinal -> AuServiceViewHolder(DataBindingUtil.inflate(inflater, R.layout.intl_bills_au_service_item, parent, false))

            BillsEnum.BANNER_ITEM.ordinal -> BannerViewHolder(DataBindingUtil.inflate(inflater, R.layout.intl_bill_banner_item, parent, false))

            BillsEnum.PAY_NOW_ITEM.ordinal -> PayNowViewHolder(DataBindingUtil.inflate(inflater, R.layout.intl_bills_pay_now_item, parent, false))

            BillsEnum.HISTORY_LIST_ITEM.ordinal -> HistoryListViewHolder(DataBindingUtil.inflate(inflater, R.layout.layout_bill_history, parent, false))

            BillsEnum.INSTANT_CHARGE_ITEM.ordinal -> InstantChargeViewHolder(DataBindingUtil.inflate(inflater, R.layout.layout_bill_instant_charges, parent, false))

            BillsEnum.UP_COMING_BILL_ITEM.ordinal -> UpcomingBillViewHolder(DataBindingUtil.inflate(inflater, R.layout.layout_up_coming_bill_amount, parent, false))

            BillsEnum.SUSPENSION_ITEM.ordinal -> SuspensionViewHolder(DataBindingUtil.inflate(inflater, R.layout.layout_account_suspension, parent, false))

            BillsEnum.FIRST_BILL_ITEM.ordinal -> FirstBillViewHolder(DataBindingUtil.inflate(inflater, R.layout.layout_first_bill_info, parent, false))

            BillsEnum.PENDING_BILL_ITEM.ordinal -> PendingBillViewHolder(DataBindingUtil.inflate(inflater, R.layout.pending_card_bills_layout, parent, false))

            BillsEnum.USAGE_LOGS_ITEM.ordinal -> UsageLogsViewHolder(DataBindingUtil.inflate(inflater, R.layout.bills_usage_logs_item, parent, false))

            else -> throw IllegalStateException("")

        }
    }

    /**
     * Shows a section heading, putting the header item's text into a single title view.
     */
    inner class HeaderViewHolder(binding: TextOnlyBinding): BindingHolder<TextOnlyBinding, BillItem>(binding){
        override fun bind(position: Int, item: BillItem) {
            item as BillsHeaderItem
            binding.titleText.text = item.headerText
        }

    }
    /**
     * Heads the current-bill section with a title and a total. The total is the item's currency
     * run through BillsViewModel.formatCurrency.
     */
    inner class CurrentHeaderViewHolder(binding: IntlCurrentBillsItemHeaderBinding): BindingHolder<IntlCurrentBillsItemHeaderBinding, BillItem>(binding){
        override fun bind(position: Int, item: BillItem) {
            item as BillsCurrentHeaderItem
            binding.headerTitle.text = item.headerText
            binding.totalAmount.text = BillsViewModel.formatCurrency(item.currency)
        }

    }
    /**
     * Renders the current-bill footer text and up to three optional buttons. Each button is shown
     * only when its text is non-null, and it gets its own listener.
     */
    inner class CurrentFooterViewHolder(binding: IntlCurrentBillsItemFooterBinding): BindingHolder<IntlCurrentBillsItemFooterBinding, BillItem>(binding){
        override fun bind(position: Int, item: BillItem) {
            item as BillsCurrentFooterItem
            // footer htmlText holds markup, so it goes through SpanUtils.toHtmlSpanned instead of
            // being set as plain text.
            binding.footerDescription.text = SpanUtils.toHtmlSpanned(item.footerData.htmlText)

            // The same footerData read above for the description also supplies the plain footer
            // text and the button texts.
            val footer = item.footerData
            binding.footerText.text = footer.footerText

            // Every optional button branch both hides the view and clears its text when the value
            // is null. A recycled holder that last showed a button would otherwise keep that stale
            // button.
            footer.creditCardButtonText?.let {
                binding.creditCardButton.visibility = View.VISIBLE
                binding.creditCardButton.text = it
                binding.creditCardButton.setOnClickListener(ActionClickListener4(this@BillsTimelineAdapter, 2, item))
            }?:run {
                binding.creditCardButton.visibility = View.GONE
                binding.creditCardButton.text = ""
            }
            footer.cvsText?.let {
                binding.cvsButton.visibility = View.VISIBLE
                binding.cvsButton.text = it
                binding.cvsButton.setOnClickListener(BillsActionClickListener(0, this@BillsTimelineAdapter))
            }?:run {
                binding.cvsButton.visibility = View.GONE
                binding.cvsButton.text = ""
            }
            footer.addCreditCardButtonText?.let {
                binding.addCreditCardButton.visibility = View.VISIBLE
                binding.addCreditCardButton.text = it
                binding.addCreditCardButton.setOnClickListener(FragmentClickListener(0, this@BillsTimelineAdapter))
            }?:run {
                binding.addCreditCardButton.visibility = View.GONE
                binding.addCreditCardButton.text = ""
            }
        }

    }
    /**
     * Shows the payment method card: header, title, icon, a change button, and an auto-debit row
     * with a switch.
     */
    inner class PaymentCardViewHolder(binding: PaymentMethodBinding): BindingHolder<PaymentMethodBinding, BillItem>(binding){
        override fun bind(position: Int, item: BillItem) {
            item as BillsPaymentItem
            binding.autoDebitText.text = item.paymentType.header
            val paymentData = item.paymentType
            binding.paymentTypeButtonTitle.text = paymentData.title

            // An empty btnTitle falls back to the change-card string resource, so the
            // button is never blank.
            val button = if (paymentData.btnTitle.isNotEmpty()) paymentData.btnTitle
            else context.getString(R.string.bill_summary_payment_card_view_cardnumber_change_button_label)
            binding.buttonAction.text = button
            binding.buttonAction.setOnClickListener(AdapterClickListener(2, this@BillsTimelineAdapter))
            // The layered change-card drawable is shown while Glide loads the icon.
            GlideHelper.withView(binding.paymentIcon).load(paymentData.icon).placeholder(R.drawable.src_change_cc_layered).into(binding.paymentIcon)

            // The whole button layout depends on autoDebit being present. When it is null,
            // cardText below is also null, so paymentTypeText is blank.
            if (paymentData.autoDebit == null)  binding.buttonLayout.visibility = View.GONE
            else binding.buttonLayout.visibility = View.VISIBLE
            val cardText = paymentData.autoDebit?.title
            binding.paymentTypeText.text = cardText

            // The listener gets the item and the position as they are at bind time. It is replaced
            // on every bind, so it follows whatever item this holder currently shows.
            binding.autoDebitLayout.setOnClickListener(BillCheckedChangeListener(this@BillsTimelineAdapter, item, position))

            // The switch defaults to unchecked when either autoDebit or its enabled flag is null.
            // It is only true when enabled is explicitly true.
            var autoDebitEnabled = false
            paymentData.autoDebit?.let {
                autoDebitEnabled = it.enabled ?: false
            }
            binding.autoDebitSwitch.isChecked = autoDebitEnabled
        }

    }
    /**
     * Shows the e-mail bill card as a title and description. The button listener gets the full
     * email item.
     */
    inner class EmailViewHolder(binding: IntlBillsEmailItemBinding): BindingHolder<IntlBillsEmailItemBinding, BillItem>(binding){
        override fun bind(position: Int, item: BillItem) {
            item as BillsEmailItem
            binding.emailTitle.text = item.email.title
            binding.emailDescription.text = item.email.header
            binding.emailButton.setOnClickListener(ButtonTileClickListener(this@BillsTimelineAdapter,3, item))
        }

    }
    /**
     * Shows the service card with an optional underlined link and an on/off switch.
     */
    inner class AuServiceViewHolder(binding: IntlBillsAuServiceItemBinding): BindingHolder<IntlBillsAuServiceItemBinding, BillItem>(binding){
        override fun bind(position: Int, item: BillItem) {
            item as BillsAUServiceItem
            binding.serviceTitle.text = item.auServices.title
            binding.serviceDescription.text = item.auServices.header
            item.auServices.learnMore?.let {
                binding.serviceLink.visibility = View.VISIBLE
                // The underline covers the whole title, from 0 to its length. If learnMore exists
                // but its title is null, the link view is still made visible, with null text.
                binding.serviceLink.text = it.title?.let { text ->
                    SpannableStringBuilder(text).apply {
                        setSpan(UnderlineSpan(), 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
                // The listener gets the learnMore object, not the whole item.
                binding.serviceLink.setOnClickListener(ActionClickListener(this@BillsTimelineAdapter, 1, it))
            }?:run {
                binding.serviceLink.visibility = View.GONE
            }
            binding.serviceSwitch.setOnClickListener(ActionClickListener2(this@BillsTimelineAdapter, 1, item))
            // isChecked is set after the click listener is attached. Setting it programmatically
            // does not fire an OnClickListener, so this does not trigger the action. A null
            // isOn shows as unchecked.
            binding.serviceSwitch.isChecked = item.auServices.isOn ?: false
        }

    }
    /**
     * Shows a banner with an HTML-formatted label and one action button.
     */
    inner class BannerViewHolder(binding: ActionBinding): BindingHolder<ActionBinding, BillItem>(binding){
        override fun bind(position: Int, item: BillItem) {
            item as BillsBannerItem
            // A null title becomes an empty string before HTML parsing, so the label is cleared
            // rather than left holding old text.
            binding.label.text = SpanUtils.toHtmlSpanned(item.bannerItem.title ?: "")
            // A missing button object leaves the button text null. The listener is attached anyway
            // and gets the whole banner item.
            binding.actionButton.text = item.bannerItem.button?.title
            binding.actionButton.setOnClickListener(ActionClickListener3(this@BillsTimelineAdapter, 2, item))
        }

    }
    /**
     * Shows the pay-now card: title, amount, message, a details button, a primary pay button and a
     * secondary button.
     */
    inner class PayNowViewHolder(binding: IntlBillsPayNowItemBinding): BindingHolder<IntlBillsPayNowItemBinding, BillItem>(binding){
        override fun bind(position: Int, item: BillItem) {
            item as BillsPayNowItem
            binding.payNowTitle.text = item.title
            binding.payNowAmount.text = item.amount
            binding.payNowMessage.text = item.message
            binding.detailsButton.setOnClickListener(VoidAction(this@BillsTimelineAdapter, 2, item))
            // An empty positiveButtonText falls back to the pay_now_title string, so "" shows that
            // default label.
            binding.payNowButton.text = item.positiveButtonText.takeIf { it.isNotEmpty() }?: binding.root.context.getString(R.string.pay_now_title)
            binding.payNowButton.setOnClickListener(PayNowOrButtonTextClickListener(this@BillsTimelineAdapter, 1, item))
            binding.secondaryButton.setOnClickListener(DialogActionClickListener(1, this@BillsTimelineAdapter))
        }

    }

    /**
     * Shows one current-bill row, with the title in the date field and the amount as the subtitle.
     * Both the PDF and e-mail buttons get the same item.
     */
    inner class CurrentBillDetailViewHolder(binding: BillHistoryItemBaseBinding): BindingHolder<BillHistoryItemBaseBinding, BillItem>(binding){
        override fun bind(position: Int, item: BillItem) {
            item as CurrentBillDetailItem
            binding.dateText.text = item.title
            binding.subtitleText.text = item.amount
            binding.pdfButtonView.setOnClickListener(DispatchingClickListener(this@BillsTimelineAdapter, 1, item))
            binding.emailBillsButton.setOnClickListener(ReferralClickListener(this@BillsTimelineAdapter, 1, item))
        }

    }
    /**
     * Shows first-bill information text and an image loaded by Glide from imageUrl. No placeholder
     * is given for the image.
     */
    inner class FirstBillViewHolder(binding: LayoutFirstBillInfoBinding): BindingHolder<LayoutFirstBillInfoBinding, BillItem>(binding){
        override fun bind(position: Int, item: BillItem) {
            item as BillsFirstBillItem
            binding.firstBillText.text = item.firstBill.header
            GlideHelper.withView(binding.firstBillImage).load(item.firstBill.imageUrl).into(binding.firstBillImage)
        }

    }
    /**
     * Hosts the past-bills list inside a nested RecyclerView and follows
     * viewModel.progressVisibility for this holder.
     */
    inner class HistoryListViewHolder(binding: BillHistoryBaseBinding): BindingHolder<BillHistoryBaseBinding, BillItem>(binding){
        /**
         * Null until the first bind. It is kept for the holder's lifetime so the observer is
         * registered with progressVisibility only once per holder.
         */
        private var progressObserver: BillsObserverDispatcher? = null

        override fun bind(position: Int, item: BillItem) {
            item as BillsHistoryItem
            // Forces full width and wrap-content height on the container on every bind, replacing
            // whatever layout params the inflated layout had.
            binding.container.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.toolbarBinding.title.visibility = View.GONE

            // Rebinding a recycled holder skips this block, so the observer is registered only on
            // the first bind.
            if (progressObserver == null) {
                progressObserver = BillsObserverDispatcher(0, binding).also {
                    // The root view's context is cast to LifecycleOwner. This only works when the
                    // row was inflated from a context that is one, such as the hosting activity,
                    // and observation then follows that owner's lifecycle.
                    viewModel.progressVisibility.observe(binding.root.context as LifecycleOwner, it)
                }
            }

            // Inside apply, context refers to the nested RecyclerView's own context. The layout
            // manager instead uses the adapter's applicationContext explicitly.
            binding.historyList.apply {
                setLayoutManager(LinearLayoutManager(this@BillsTimelineAdapter.context.applicationContext, LinearLayoutManager.VERTICAL, false))
                // The divider is added only when none is present, so rebinding the same holder
                // does not stack extra dividers.
                if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                // collapsed = false: the past bills show in expanded mode.
                adapter = BillsAdapter(billHistoryList = item.history, context =  this.context, billsViewModel = viewModel, callback = analytics, collapsed = false)
            }
        }

    }
    /**
     * Shows the instant-charge card: a header, the paid amount, and an expandable list of charge
     * details.
     */
    inner class InstantChargeViewHolder(binding: LayoutBillInstantChargesBinding): BindingHolder<LayoutBillInstantChargesBinding, BillItem>(binding){
        override fun bind(position: Int, item: BillItem) {
            item as BillsInstantChargeItem
            binding.instantChargeTitle.text = item.instantCharge.header

            // The paid amount is written through fmt_currency from its symbol and value. When it is
            // null, the amount view is cleared.
            item.instantCharge.paid?.let {
                binding.instantChargeAmount.text = binding.root.context.getString(R.string.fmt_currency, it.symbol, it.value)
            } ?: run {
                binding.instantChargeAmount.text = ""
            }

            // Without a details list, neither the title click listener nor the nested adapter is
            // set up.
            item.instantCharge.details?.let { list->
                binding.root.findViewById<RelativeLayout>(R.id.instant_title_item).setOnClickListener { ViewAnimations.animateToggle(binding.root.findViewById<RecyclerView>(R.id.instant_charges_list)) }
                // The safe call skips the adapter and layout manager setup when the list view is
                // missing from the inflated layout. A new InstantChargesAdapter is built on every
                // bind from the current details list.
                binding.root.findViewById<RecyclerView>(R.id.instant_charges_list)?.apply {
                    adapter = InstantChargesAdapter(this@BillsTimelineAdapter.context, viewModel, list)

                    setLayoutManager(LinearLayoutManager(this@BillsTimelineAdapter.context.applicationContext, LinearLayoutManager.VERTICAL, false))
                }
            }
        }

    }
    /**
     * Shows the usage-logs card as a title and description, with one button that opens its action
     * through the adapter.
     */
    inner class UsageLogsViewHolder(binding: BillSummaryBaseBinding): BindingHolder<BillSummaryBaseBinding, BillItem>(binding){
        override fun bind(position: Int, item: BillItem) {
            item as BillsUsageLogsItem
            binding.usageTitle.text = item.usageLogs.title
            binding.usageButton.setOnClickListener(ArticleClickListener(1, this@BillsTimelineAdapter))
            binding.usageDescription.text = item.usageLogs.header
        }

    }
    /**
     * Shows the upcoming bill: title, header, a highlighted total, a disclaimer, a help icon and
     * an expandable list of charges.
     */
    inner class UpcomingBillViewHolder(binding: UpcomingBillBaseBinding): BindingHolder<UpcomingBillBaseBinding, BillItem>(binding){
        override fun bind(position: Int, item: BillItem) {
            // This local context is the row's own context and shadows the adapter's context inside
            // this method. The nested list further down still names the adapter's context
            // explicitly.
            val context = binding.root.context
            item as BillsUpComingBillItem
            binding.billTitleText.text = item.upComingBill.title
            binding.headerText.text = item.upComingBill.header
            item.upComingBill.total?.let {
                // The total is formatted from its symbol and value through
                // fmt_currency_highlighted. A null total clears the text.
                binding.totalText.text = context.getString(R.string.fmt_currency_highlighted, it.symbol, it.value)
            } ?: run {
                binding.totalText.text = ""
            }

            // The disclaimer is prefixed with an asterisk, so "Charged monthly" is shown as "*Charged
            // monthly".
            binding.disclaimerText.text = item.upComingBill.disclaimer?.title?.let { String.format("*%s", it) } ?: ""

            // The help icon listener gets the whole upcoming-bill item.
            binding.helpIconView.setOnClickListener(ClickDispatchListener(this@BillsTimelineAdapter, 2, item))

            // Details drive both the expandable row click and the nested list. Without details,
            // neither is set up.
            item.upComingBill.details?.let { charges ->
                binding.root.findViewById<RelativeLayout>(R.id.upcoming_item).setOnClickListener(ComponentClickListener(binding, 2, this@BillsTimelineAdapter))
                // The row click listener gets the binding itself. The nested list gets a fresh
                // UpcomingBillsAdapter each bind, sharing viewModel and tracker with this adapter.
                binding.root.findViewById<RecyclerView>(R.id.upcoming_charges_list)?.apply {
                    adapter = UpcomingBillsAdapter(this@BillsTimelineAdapter.context, viewModel, charges, tracker)

                    setLayoutManager(LinearLayoutManager(this@BillsTimelineAdapter.context.applicationContext, LinearLayoutManager.VERTICAL, false))
                }
            }
        }

    }
    /**
     * Shows a pending bill with title, amount and message. The whole card is clickable, and up to
     * three optional buttons are present.
     */
    inner class PendingBillViewHolder(binding: ButtonsBinding): BindingHolder<ButtonsBinding, BillItem>(binding){
        override fun bind(position: Int, item: BillItem) {
            item as PendingBillItem

            binding.titleText.text = item.title
            binding.subtitleText.text = item.amount
            binding.detailText.text = item.message

            // The whole card is clickable through the root view, separately from the three buttons
            // below.
            binding.root.setOnClickListener(BillDataClickListener(this@BillsTimelineAdapter, item))

            // Each of the three buttons is shown only when its text is non-null and is hidden
            // otherwise. Unlike the footer holder, the text is not cleared when a button is
            // hidden.
            item.primaryButtonText?.let {
                binding.firstButton.text = it
                binding.firstButton.visibility = View.VISIBLE
                binding.firstButton.setOnClickListener(ContactClickListener(3, this@BillsTimelineAdapter))
            }?:run {
                binding.firstButton.visibility = View.GONE
            }

            item.secondaryButtonText?.let {
                binding.secondButton.text = it
                binding.secondButton.visibility = View.VISIBLE
                binding.secondButton.setOnClickListener(FragmentActionClickListener(1, this@BillsTimelineAdapter))
            }?:run {
                binding.secondButton.visibility = View.GONE
            }
            item.tertiaryButtonText?.let {
                binding.actionButton.text = it
                binding.actionButton.visibility = View.VISIBLE
                binding.actionButton.setOnClickListener(ViewClickListener(0, this@BillsTimelineAdapter))
            }?:run {
                binding.actionButton.visibility = View.GONE
            }
        }

    }
    /**
     * Shows the suspension notice as a single text label from the item.
     */
    inner class SuspensionViewHolder(binding: SingleTextBaseBinding): BindingHolder<SingleTextBaseBinding, BillItem>(binding){
        override fun bind(position: Int, item: BillItem) {
            item as SuspensionBillItem
            binding.label.text = item.text
        }

     }
}
