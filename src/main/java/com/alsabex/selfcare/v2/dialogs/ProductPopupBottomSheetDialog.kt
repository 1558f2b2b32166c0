/*
 * Presents a discount addon in a bottom sheet. bindView fills the parts that are set once: title,
 * subtitle, a description with an optional in-text link, learn-more, the submit tint, an optional
 * bundle carousel, the footer and close. bindAddon fills the parts that change when a bundle item
 * is chosen: price, consent checkboxes, disclaimer and the submit action. binding is stored by
 * bindView, and bindAddon and updateSubmitButton depend on it, so bindView must run first. Consent
 * and disclaimer views are inflated from stubs once and then reused, and consentCount gates
 * whether submit is enabled.
 */
package com.alsabex.selfcare.v2.dialogs

import app.account.AccountStore
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.ConsentBinding
import bindings.PopupBinding
import bottomsheet.BaseBottomSheetDialog
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.quilt.adapter.cadapters.ActionClickListener4
import com.alsabex.quilt.adapter.cadapters.DispatchingClickListener
import com.alsabex.quilt.adapter.wadapters.WidgetClickListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.ui.dialog.delight.DelightDialogClickListener
import com.alsabex.selfcare.v2.main.DashboardActionForwarder
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import logging.AppLogger
import navigation.ActionHandler
import app.userprefs.UserPreferences
import shop.BoostBundleAdapter
import shop.DisclaimerAdapter
import app.support.ViewFinder

class ProductPopupBottomSheetDialog(
    context: MainActivity,
    forwarder: DashboardActionForwarder,
    val discountAddon: DiscountAddon,
    val dashboardViewModel: DashBoardApiViewModel,
    val entertainerViewModel: EntertainerViewModel,
    val loginPreference: AccountStore,
    val userPreferences: UserPreferences,
) :
    BaseBottomSheetDialog(context) {

    /**
     * The forwarder is exposed as an ActionHandler, and the description link's click calls it.
     */
    val actionHandler: ActionHandler = forwarder
    /**
     * Stored by bindView. Calling bindAddon or updateSubmitButton before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: PopupBinding
    /**
     * Stays null until an addon with terms is bound, so later binds reuse the same consent view
     * instead of inflating the stub again.
     */
    private var consentBinding: ConsentBinding? = null
    /**
     * Holds the inflated disclaimer view for the same reuse across binds.
     */
    private var disclaimerRoot: View? = null
    /**
     * Starts at the number of consents in bindAddon, and submit is enabled only while it is zero.
     */
    var consentCount = 0

    companion object {
        const val ZERO_INDEX = 0
    }

    override fun bindView(binding: PopupBinding) {
        this.binding = binding
        val addon = discountAddon

        ClevertapUtils.trackAddon(addon)

        with(binding) {
            tvTitle.text = addon.popupTitle
            // The subtitle is shown only when non-empty; otherwise it keeps its layout visibility.
            if (addon.popupSubTitle.isNullOrEmpty().not()) {
                tvSubtitle.apply {
                    visibility = View.VISIBLE
                    text = addon.popupSubTitle
                }
            }
            addon.popupDescription?.let { description ->
                val spannableString = SpannableStringBuilder(description)
                // The link is applied only when both the hyperlink object and its text exist, and
                // it uses the first occurrence of that text.
                addon.popupDescriptionHyperlink?.let { link ->
                    link.hyperlink?.let { hyperlinkText ->
                        val clickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // Reads the action from discountAddon at click time rather than
                                // from the captured link, so it always follows the dialog's
                                // original addon.
                                actionHandler.handleAction(discountAddon.popupDescriptionHyperlink?.action, null)
                            }
                        }
                        val colorSpan =
                            ForegroundColorSpan(root.resources.getColor(R.color.colorPrimary))
                        val strUnderLine = UnderlineSpan()
                        // Worked example: with description "Read the terms here" and link text
                        // "terms", index is 9, so the click, color and underline spans all cover 9
                        // to 14.
                        val index = spannableString.indexOf(hyperlinkText)
                        if (index != -1) {
                            spannableString.setSpan(
                                clickableSpan,
                                index,
                                index + hyperlinkText.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            spannableString.setSpan(
                                colorSpan,
                                index,
                                index + hyperlinkText.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            spannableString.setSpan(
                                strUnderLine,
                                index,
                                index + hyperlinkText.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        } else {
                            AppLogger.tag("Addon Product popup")
                                .log("hyperlink text does not exist in description text")
                        }
                        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and
                        // it is set even when the text was not found.
                        tvDescription.movementMethod = LinkMovementMethod.getInstance()
                    }
                }
                tvDescription.apply {
                    // An empty description hides the view, but the text is still assigned.
                    visibility = if (description.isEmpty()) View.GONE else View.VISIBLE
                    text = spannableString
                }
            }
            addon.learnMore?.let { learnMore ->
                tvLearnMore.apply {
                    // Falls back to the learn_more string when the item has no title.
                    text = learnMore.title ?: resources.getString(R.string.learn_more)
                    paintFlags = Paint.UNDERLINE_TEXT_FLAG
                    setOnClickListener(
                        DispatchingClickListener(
                            this@ProductPopupBottomSheetDialog,
                            2,
                            learnMore
                        )
                    )
                    visibility = View.VISIBLE
                }
            }
            // Only an exact "unsubscribe" product action gets the red tint; every other value,
            // including null, gets blue.
            if (addon.productAction == "unsubscribe") {
                btnSubmit.button.setBackgroundTintList(
                    btnSubmit.context.resources.getColorStateList(
                        R.color.selector_btn_bg_red
                    )
                )
            } else {
                btnSubmit.button.setBackgroundTintList(
                    btnSubmit.context.resources.getColorStateList(
                        R.color.selector_btn_bg_blue
                    )
                )

            }
            // The carousel appears only when bundleProducts is non-null, and the bundle price is
            // shown even if price is null.
            addon.bundleProducts?.let { products ->
                addon.price.also { price ->
                    tvBundlePrice.apply {
                        text = price
                        visibility = View.VISIBLE
                    }
                }
                val bundleView = stubBundle.inflate()
                // Inflates the bundle stub and requires the recycler, title and divider children.
                // A missing one throws NullPointerException naming its resource, and only the
                // recycler is kept.
                val recycler = ViewFinder.findChild(R.id.recycler, bundleView) as RecyclerView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + bundleView.resources.getResourceName(R.id.recycler)
                    )
                ViewFinder.findChild(R.id.tv_bundle_title, bundleView) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + bundleView.resources.getResourceName(R.id.tv_bundle_title)
                    )
                ViewFinder.findChild(R.id.v_divider, bundleView)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + bundleView.resources.getResourceName(R.id.v_divider)
                    )
                (bundleView as ConstraintLayout).visibility = View.VISIBLE
                // Lays out bundle items in a single horizontal row.
                recycler.layoutManager =
                    LinearLayoutManager(recycler.context, LinearLayoutManager.HORIZONTAL, false)
                recycler.isNestedScrollingEnabled = false
                recycler.adapter =
                    BoostBundleAdapter(
                        {
                            if (it == null) {
                                bindAddon(discountAddon)
                            } else {
                                bindAddon(it)
                            }
                        },
                        products
                    )
            }
            // Binds the initial addon after the carousel is set up.
            bindAddon(addon)
            addon.popupFooter?.let { footer ->
                if (footer.isEmpty().not()) {
                    tvFooter.apply {
                        visibility = View.VISIBLE
                        text = addon.popupFooter
                    }
                }
            }
            btnClose.setOnClickListener(DelightDialogClickListener(2, this@ProductPopupBottomSheetDialog))
        }
    }

    fun updateSubmitButton() {
        // Enables submit only when no consents remain counted, e.g. 2 gives disabled and 0 gives
        // enabled.
        val isEnabled = consentCount == 0
        binding.btnSubmit.isEnabled = isEnabled
    }

    fun bindAddon(addon: DiscountAddon) {
        with(binding) {
            // The price group hides when the price is null or empty, and the amount prefers
            // totalAmount over price.
            groupPrice.visibility = if (addon.price.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvAmount.text = addon.totalAmount ?: addon.price
            addon.termsAndConditions?.let { list ->
                if (consentBinding == null) {
                    // Inflates the consent stub only on the first bind with terms and checks that
                    // its five named children exist before wrapping it.
                    val consentView = stubConsent.inflate()
                    ViewFinder.findChild(R.id.bar1, consentView) as Barrier?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + consentView.resources.getResourceName(R.id.bar1)
                        )
                    ViewFinder.findChild(R.id.cb1, consentView) as CheckBox?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + consentView.resources.getResourceName(R.id.cb1)
                        )
                    ViewFinder.findChild(R.id.cb2, consentView) as CheckBox?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + consentView.resources.getResourceName(R.id.cb2)
                        )
                    ViewFinder.findChild(R.id.tv1, consentView) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + consentView.resources.getResourceName(R.id.tv1)
                        )
                    ViewFinder.findChild(R.id.tv2, consentView) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + consentView.resources.getResourceName(R.id.tv2)
                        )
                    consentBinding = ConsentBinding(consentView as ConstraintLayout)
                }
                consentBinding?.let {
                    // Setting the count to the list size disables submit for a non-empty list; an
                    // empty list leaves it at 0, so submit stays enabled.
                    consentCount = list.size
                    updateSubmitButton()
                    var idx = 0
                    for (consent in list) {
                        // Each consent uses a checkbox followed by its text view
                        val layout = it.root
                        // Consent i uses the child at 2i as its checkbox and 2i+1 as its text,
                        // e.g. idx 1 uses children 2 and 3. The layout must hold a checkbox/text
                        // pair for every consent, or the cast fails.
                        val nCb = layout.getChildAt(idx * 2) as CheckBox
                        // A fresh listener is attached on every bind and is given this dialog.
                        nCb.setOnCheckedChangeListener(
                            ProductPopupCheckListener(
                                this@ProductPopupBottomSheetDialog
                            )
                        )
                        // Clears any check left from an earlier bind. If the box was checked,
                        // CompoundButton notifies the listener just attached.
                        nCb.isChecked = false
                        nCb.visibility = View.VISIBLE
                        val nTv = layout.getChildAt(idx * 2 + 1) as TextView
                        nTv.apply {
                            // Consents with an action get an underlined, clickable title; the
                            // others show their plain title.
                            val txt = if (consent.action != null) {
                                val span = SpannableStringBuilder(consent.title)
                                span.setSpan(
                                    UnderlineSpan(),
                                    0,
                                    span.length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                setOnClickListener(
                                    ActionClickListener4(
                                        this@ProductPopupBottomSheetDialog,
                                        4,
                                        consent
                                    )
                                )
                                span
                            } else {
                                consent.title
                            }
                            text = txt
                            visibility = View.VISIBLE
                        }.also {
                            layout.visibility = View.VISIBLE
                        }
                        idx++
                    }
                }
            } ?: run {
                // Without terms, the consent block hides and the count is zeroed so submit is
                // enabled.
                consentBinding?.root?.visibility = View.GONE
                consentCount = 0
                updateSubmitButton()
            }
            // Hide any disclaimer from an earlier bind; it is shown again below when this addon has one.
            tvDisclaimerTitle.visibility = View.GONE
            // Resets any disclaimer from an earlier bind before deciding whether to show it again.
            disclaimerRoot?.visibility = View.GONE
            addon.disclaimer?.let { disclaimer ->
                disclaimer.details?.let { details ->
                    if (details.isNotEmpty()) {
                        tvDisclaimerTitle.apply {
                            visibility = View.VISIBLE
                            text = disclaimer.getTitle()
                        }
                        // Inflates the disclaimer stub on first use and reuses disclaimerRoot
                        // afterwards.
                        val disclaimerView = disclaimerRoot ?: stubDisclaimer.inflate().also { disclaimerRoot = it }
                        disclaimerView.visibility = View.VISIBLE
                        val recycler = ViewFinder.findChild(R.id.disclaimer_list, disclaimerView) as RecyclerView?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " +
                                    disclaimerView.resources.getResourceName(R.id.disclaimer_list)
                            )
                        disclaimerView as ConstraintLayout
                        recycler.layoutManager =
                            LinearLayoutManager(recycler.context, LinearLayoutManager.VERTICAL, false)
                        // A new adapter replaces the old one on each bind with this addon's
                        // details.
                        recycler.adapter = DisclaimerAdapter(details)
                    }
                }
            }
            // A missing button keeps whatever title the button already has.
            addon.button?.let { button ->
                btnSubmit.setText(button.title)
            }
            // The submit listener is replaced each bind so it carries the currently shown addon.
            btnSubmit.setOnClickListener(
                WidgetClickListener(
                    4,
                    btnSubmit,
                    addon,
                    this@ProductPopupBottomSheetDialog
                )
            )
            // Hides the checkbox/text pairs that have no consent to show
            consentBinding?.root?.let { layout ->
                val cEnd = layout.childCount - 1
                // The last child is left out, and cEnd / 2 counts the pairs. Example: 5 children
                // gives cEnd 4 and 2 pairs; with 1 consent aVal is 1, and i = 0 hides children 3
                // and 2. A negative aVal gives an empty range.
                val aVal = (cEnd / 2) - consentCount
                if (aVal != 0) {
                    for (i in 0 until aVal) {
                        val checkIndex = cEnd - i * 2
                        // Hides the text and checkbox of one unused pair, working back from the
                        // end.
                        layout.getChildAt(checkIndex - 1).setVisibility(View.GONE)
                        layout.getChildAt(checkIndex - 2).setVisibility(View.GONE)
                    }
                }
            }
        }

    }
}
