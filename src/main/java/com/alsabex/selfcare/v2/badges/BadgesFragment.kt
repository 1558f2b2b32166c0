/*
 * Shows a badges and rewards screen built from server-driven widgets held by BadgesViewModel, and
 * turns reward claims into dialogs or a follow-up screen. onViewCreated binds the views, installs
 * BadgesAdapter with claimReward and showDetailPopup as its callbacks, asks the ViewModel for a
 * refresh and then observes its state. A WidgetsLoaded state fills the header, list and sticky
 * footer, a Loaded state opens the reward dialog, and a Failed state shows the error. Dialogs and
 * screens opened with REQ_BENEFIT send their result back to onActivityResult, which closes the
 * open dialog and refreshes again.
 */
package com.alsabex.selfcare.v2.badges

import action.ActionHandler
import quest.analytics.QuestAnalytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alsabex.quilt.adapter.cadapters.CardClickListener
import com.alsabex.quilt.adapter.cadapters.MultiActionClickListener
import com.alsabex.quilt.adapter.cadapters.PayNowOrButtonTextClickListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.core.di.AppRequestManager as GlideRequests
import com.alsabex.selfcare.dashboard.telco.view.dialog.DashboardErrorDialog
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.LoyaltyProgress
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileBottomStickyComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileButtonComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileButtonTextComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileHtmlText
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileIconGrid
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileImageComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileText
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget.AbsWidget
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget.BorderedListWidget
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget.ListWidget
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget.PageNavWidget
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget.TileBottomStickyWidget
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.SpacingDecoration
import com.alsabex.selfcare.util.SpanUtils
import com.alsabex.selfcare.v2.badges.model.DirectReward
import com.alsabex.selfcare.v2.badges.model.VariableReward
import app.sections.ClickAction
import logging.AppLogger
import ui.map.MapFragmentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BadgesFragment : MVVMBaseFragment() {

    /**
     * The lateinit views are looked up in onViewCreated, so reading them before that call, or from
     * a state update that comes before it, throws UninitializedPropertyAccessException.
     */
    private lateinit var ivBadgeBanner: ImageView
    private lateinit var tvBadgeRibbon: TextView
    private lateinit var tvBadgeTitle: TextView
    private lateinit var rvTitle: TextView
    private lateinit var rvData: RecyclerView
    private lateinit var tvDisclaimer: TextView
    private lateinit var stickyView: BadgesBottomStickyView

    /**
     * Both host callbacks are set in onAttach by casting the attaching context.
     */
    private var navigator: MapFragmentFactory? = null
    private var errorHandler: DashboardErrorDialog.ActionListener? = null
    /**
     * Built in onViewCreated; BorderedListWidget states replace its items.
     */
    private lateinit var adapter: BadgesAdapter

    private val badgesViewModel: BadgesViewModel by viewModel()
    /**
     * Public and injected by Koin; it is also passed to the adapter so that list items can report
     * their own events.
     */
    val analytics: QuestAnalytics by inject()

    override fun getFragmentName(): String {
        return "BadgesFragment"
    }

    override fun getFragmentTag(): String {
        return "BadgesFragment"
    }

    /**
     * This is only the starting title: a PageNavWidget in a WidgetsLoaded state can replace it
     * through toolbarHelper.
     */
    override fun getToolbarTitle(): String {
        return requireContext().getString(R.string.lbl_title_my_badges)
    }

    override fun getViewModel(): BadgesViewModel {
        return badgesViewModel
    }

    /**
     * Handles results from the reward dialog, the quest info dialog and the variable-reward
     * screen, since all of them target this fragment with REQ_BENEFIT.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Check which request we're responding to
        if (requestCode == REQ_BENEFIT) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {
                AppLogger.d("Refreshing claims list and dashboard")
                // Every dialog here is shown under the tag "SphereDialogFragment", so this lookup
                // finds whichever of them is currently attached, or null if none is.
                val sphereDialog =
                    requireFragmentManager().findFragmentByTag("SphereDialogFragment")
                if (sphereDialog != null) {
                    (sphereDialog as DialogFragment).dismiss()
                }
                // The refresh reloads the widgets so claimed rewards show their new state, and
                // errorHandler then lets the host react as well; it is skipped if the host was
                // never attached.
                getViewModel().handleAction(BadgesViewModel.BadgesAction.RefreshAction)
                errorHandler?.onAction()
            }
        } else {
            // Other request codes go to the base class unchanged.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement both MapFragmentFactory and
        // DashboardErrorDialog.ActionListener, otherwise these hard casts throw ClassCastException
        // during attach.
        navigator = context as MapFragmentFactory
        errorHandler = context as DashboardErrorDialog.ActionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflatedView: View =
            inflater.inflate(R.layout.fragment_badges, container, false)
        // The base class's bindView links the inflated layout to the ViewModel and returns the
        // view actually used.
        return bindView(inflater, inflatedView, container, getViewModel())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading flag is raised before the refresh action below is sent, so the first state
        // arrives while it is set.
        getViewModel().initialLoading.value = true
        ivBadgeBanner = view.findViewById<ImageView>(R.id.ivBadgeBanner)
        tvBadgeRibbon = view.findViewById<TextView>(R.id.tvBadgeRibbon)
        tvBadgeTitle = view.findViewById<TextView>(R.id.tvBadgeTitle)
        val llBadgesCard: View = view.findViewById<View>(R.id.llBadges)
        rvTitle = view.findViewById<TextView>(R.id.rvTitle)
        rvData = view.findViewById<RecyclerView>(R.id.rvData)
        tvDisclaimer = view.findViewById<TextView>(R.id.tvDisclaimer)
        stickyView = view.findViewById<BadgesBottomStickyView>(R.id.stickyBottom)

        // Stops the list from sending its scroll as nested scrolling to an enclosing scrolling
        // parent.
        rvData.setNestedScrollingEnabled(false)
        rvData.setLayoutManager(LinearLayoutManager(requireContext()))
        rvData.addItemDecoration(SpacingDecoration(8f, 8f, 8f, 0f))
        // The Glide request manager is handed over as a lambda, so it is created against the
        // activity each time the adapter asks for one. The two function references are the item
        // callbacks: one for claim buttons and one for detail taps.
        adapter = BadgesAdapter(
            { Glide.with(requireActivity()) as GlideRequests },
            ::claimReward,
            ::showDetailPopup,
            analytics
        )
        rvData.setAdapter(adapter)

        getViewModel().handleAction(BadgesViewModel.BadgesAction.RefreshAction)
        analytics.trackQuestsPageView()

        // Observing with the view lifecycle owner stops updates once the view is destroyed, so the
        // lateinit views are never touched after that.
        getViewModel().state.observe(getViewLifecycleOwner()) { value ->
            when (value) {
                is BadgesViewModel.BadgesState.WidgetsLoaded -> {
                    // Widgets are applied in list order, so if two widgets of the same kind
                    // arrive, the later one overwrites what the earlier one set.
                    for (widget: AbsWidget in value.widgets) {
                        when (widget) {
                            is PageNavWidget -> {
                                toolbarHelper.bindTitle(widget.header?.title)
                            }

                            is ListWidget -> {
                                // Component types not matched below are ignored. Empty strings
                                // still show their views, since only null hides them.
                                val components: List<AbsComponent>? = widget.components
                                if (!components.isNullOrEmpty()) {
                                    for (item: AbsComponent in components) {
                                        when (item) {
                                            is TileImageComponent -> {
                                                GlideHelper.withFragment(this@BadgesFragment)
                                                    .load(item.data?.imageUrl)
                                                    .into(ivBadgeBanner)
                                            }

                                            is TileText -> {
                                                val ribbon: String? =
                                                    item.data.text
                                                val title: String? =
                                                    item.data.title
                                                tvBadgeRibbon.setText(ribbon)
                                                // A null ribbon hides its view and a non-null one
                                                // shows it again, so the visibility always follows
                                                // the latest state.
                                                tvBadgeRibbon.setVisibility(if (ribbon == null) View.GONE else View.VISIBLE)
                                                tvBadgeTitle.setText(title)
                                                tvBadgeTitle.setVisibility(if (title != null) View.VISIBLE else View.GONE)
                                            }

                                            is TileHtmlText -> {
                                                // Disclaimer text arrives as HTML and is converted
                                                // to styled text; a missing title hides the view.
                                                val disclaimer: Spanned? =
                                                    getDisclaimerText(item)
                                                tvDisclaimer.setText(disclaimer)
                                                tvDisclaimer.setVisibility(if (disclaimer != null) View.VISIBLE else View.GONE)
                                            }
                                        }
                                    }
                                }
                            }

                            is BorderedListWidget -> {
                                rvTitle.setText(widget.header?.title)
                                // A null component list becomes an empty list, so the adapter is
                                // cleared rather than left with old items. The whole list is
                                // replaced and redrawn with notifyDataSetChanged.
                                val dataList: List<AbsComponent> =
                                    widget.components ?: emptyList()
                                adapter.items.clear()
                                adapter.items.addAll(dataList)
                                adapter.notifyDataSetChanged()
                            }

                            is TileBottomStickyWidget -> {
                                val components: List<AbsComponent>? = widget.components
                                if (components != null) {
                                    // A null handler is used when the activity does not implement
                                    // ActionHandler; it is passed to every click listener as it
                                    // is.
                                    val actionHandler: ActionHandler? = getActivity() as? ActionHandler
                                    // There are two footer layouts. If a TileBottomStickyComponent
                                    // is present, its nested button and text button are used.
                                    // Otherwise the first TileText, TileButtonComponent and
                                    // TileButtonTextComponent found directly in the list are used.
                                    // Only the first match of each type counts.
                                    val stickyData: TileBottomStickyComponent? =
                                        components.filterIsInstance<TileBottomStickyComponent>()
                                            .firstOrNull()
                                    if (stickyData != null) {
                                        val button: TileButtonComponent? =
                                            stickyData.data?.tileButton
                                        if (button != null) {
                                            val buttonView: Button =
                                                stickyView.findViewById<Button>(R.id.button)
                                            buttonView.setText(button.data?.title)
                                            // Footer views are only ever made visible here and
                                            // never hidden again, so a view shown by an earlier
                                            // state stays visible.
                                            buttonView.setVisibility(View.VISIBLE)
                                            buttonView.setOnClickListener(
                                                MultiActionClickListener(
                                                    actionHandler,
                                                    3,
                                                    button
                                                )
                                            )
                                        }
                                        // The nested text button uses
                                        // PayNowOrButtonTextClickListener, while the flat layout
                                        // further down uses ClickAction for the same view.
                                        val textButton: TileButtonTextComponent? =
                                            stickyData.data?.tileButtonText
                                        if (textButton != null) {
                                            val textButtonView: TextView =
                                                stickyView.findViewById<TextView>(R.id.button_text)
                                            textButtonView.setText(textButton.data?.title)
                                            textButtonView.setVisibility(View.VISIBLE)
                                            textButtonView.setOnClickListener(
                                                PayNowOrButtonTextClickListener(
                                                    actionHandler,
                                                    3,
                                                    textButton
                                                )
                                            )
                                        }
                                    } else {
                                        val textTile: TileText? = components
                                            .filterIsInstance<TileText>().firstOrNull()
                                        if (textTile != null) {
                                            val text: String? = textTile.data.text
                                            val textView: TextView =
                                                stickyView.findViewById<TextView>(R.id.tileText)
                                            textView.setText(text)
                                            textView.setVisibility(View.VISIBLE)
                                        }
                                        // In the flat layout the main button gets a
                                        // CardClickListener instead of the
                                        // MultiActionClickListener used for the nested layout.
                                        val button: TileButtonComponent? =
                                            components
                                                .filterIsInstance<TileButtonComponent>().firstOrNull()
                                        if (button != null) {
                                            val btnTitle: String? =
                                                button.data?.title
                                            val buttonView: Button =
                                                stickyView.findViewById<Button>(R.id.button)
                                            buttonView.setText(btnTitle)
                                            buttonView.setVisibility(View.VISIBLE)
                                            buttonView.setOnClickListener(
                                                CardClickListener(
                                                    actionHandler,
                                                    3,
                                                    button
                                                )
                                            )
                                        }
                                        val textBtn: TileButtonTextComponent? =
                                            components
                                                .filterIsInstance<TileButtonTextComponent>().firstOrNull()
                                        if (textBtn != null) {
                                            val textButtonTitle: String? =
                                                textBtn.data?.title
                                            val textButtonView: TextView =
                                                stickyView.findViewById<TextView>(R.id.button_text)
                                            textButtonView.setText(textButtonTitle)
                                            textButtonView.setVisibility(View.VISIBLE)
                                            textButtonView.setOnClickListener(
                                                ClickAction(
                                                    stickyView,
                                                    actionHandler,
                                                    textBtn
                                                )
                                            )
                                        }
                                    }

                                    // The listener is set whenever the widget has any components,
                                    // even if none of the footer views were filled in.
                                    stickyView.instrumentation = (
                                        BadgesStickyListener(this@BadgesFragment)
                                    )
                                }
                            }
                        }
                    }
                }

                is BadgesViewModel.BadgesState.Loaded -> {
                    // A Loaded state carries the challenge that was redeemed and the server's
                    // claim response, which are turned into a reward dialog.
                    val challenge: LoyaltyProgress.Data =
                        value.challenge
                    val claim = value.response
                    // The share label is only set when the benefit has an action; otherwise it
                    // stays null.
                    val actionBtn: String? = if ((claim.benefit.action != null)) getString(
                        R.string.btn_share_the_joy
                    ) else null
                    val boldText: String =
                        claim.benefit.title
                    val message: SpannableStringBuilder = SpannableStringBuilder()
                        .append(getString(R.string.msg_enjoy_your))
                        .append(boldText)

                    val terms: String? =
                        claim.benefit.disclaimer
                    if (terms != null) {
                        message.append("\n\n").append(terms)
                    }
                    // The bold span starts at the first occurrence of the title. For example, with
                    // a 10-character prefix and the title "Coffee", indexOf returns 10 and the
                    // span covers 10 to 16. If the prefix itself contained the title, the earlier
                    // match would be bolded instead. An empty title gives an empty span at 0.
                    val boldStart: Int = message.indexOf(boldText)
                    message.setSpan(
                        StyleSpan(Typeface.BOLD),
                        boldStart,
                        boldStart + boldText.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // BadgeDetails only gathers values. Fields that are not set here, such as
                    // negativeLabel, image and extras, go into the bundle with whatever
                    // BadgeDetails holds for them.
                    val builder: BadgeDetails =
                        BadgeDetails()
                    builder.title = getString(R.string.title_yay)
                    builder.message = message
                    builder.positiveLabel = getString(R.string.btn_awesome)
                    builder.shareLabel = actionBtn
                    builder.imageUrl = claim.benefit.image
                    builder.action = claim.benefit.action
                    builder.challengeTitle = challenge.title

                    val dialog: DirectRewardDialogFragment = DirectRewardDialogFragment()
                    val bundle: Bundle = Bundle()
                    // The keys mix underscores and dashes, so they must match exactly what the
                    // dialog reads.
                    bundle.putString("x_title", builder.title)
                    bundle.putString("x_pos_btn", builder.positiveLabel)
                    bundle.putString("x_neg_btn", builder.negativeLabel)
                    bundle.putString("x_share_btn", builder.shareLabel)
                    bundle.putString("x-img-url", builder.imageUrl)
                    bundle.putCharSequence("x-msg", builder.message)
                    bundle.putInt("x-img", builder.image)
                    bundle.putSerializable("x-action", builder.action)
                    bundle.putString("x-challenge-title", builder.challengeTitle)
                    // Extras are added last, so any extra with the same key as an entry above
                    // replaces it.
                    bundle.putAll(builder.extras)
                    dialog.setArguments(bundle)
                    // Targeting this fragment with REQ_BENEFIT makes a result the dialog sends
                    // arrive in onActivityResult, which refreshes the screen.
                    dialog.setTargetFragment(this@BadgesFragment, REQ_BENEFIT)
                    // The dialog cannot be dismissed by the back key or by touching outside it, so
                    // it closes only through its own buttons or through onActivityResult.
                    dialog.setCancelable(false)
                    DialogAndCacheHelpers.showDialog(this@BadgesFragment, dialog, "SphereDialogFragment")
                }

                is BadgesViewModel.BadgesState.Failed -> {
                    // The error is handed to the base class's exception dialog; the current views
                    // keep their content.
                    showExceptionDialog(value.error)
                }
            }
        }
    }

    /**
     * Returns null if either the component data or its title is null, and the caller then hides
     * the disclaimer view.
     */
    private fun getDisclaimerText(disclaimer: TileHtmlText): Spanned? {
        return disclaimer.data?.title?.let { SpanUtils.toHtmlSpanned(it) }
    }

    /**
     * Called by the adapter when a claim button is pressed. Reward types other than DirectReward
     * and VariableReward do nothing. The position argument is not used in the decision.
     */
    private fun claimReward(data: LoyaltyProgress.Data, position: Int) {
        val reward = data.reward
        if (reward is DirectReward) {
            // A direct reward is redeemed through the ViewModel. The boolean passed to analytics
            // is true for this path and false for the spin path below.
            analytics.trackRewardButtonClick(data.title, reward.benefit.title, true)
            getViewModel().handleAction(
                BadgesViewModel.BadgesAction.RedeemBenefit(
                    data,
                    reward.benefit.id
                )
            )
        } else if (reward is VariableReward) {
            // The analytics label here is fixed rather than taken from the reward.
            analytics.trackRewardButtonClick(data.title, "Spin & Win", false)
            val b: Bundle = Bundle()
            b.putString("x-challenge-id", data.challengeId)
            b.putString("x-challenge-title", data.title)
            b.putParcelable("x-benefit", reward.allocatedBenefit)
            // The benefits list must be an ArrayList at runtime for this cast to succeed.
            b.putParcelableArrayList(
                "x-benefit-list",
                reward.benefits as ArrayList<out Parcelable>
            )
            // If navigator is null, or it returns no fragment, nothing opens and no target is set.
            // When a fragment is created, it targets REQ_BENEFIT, so its result refreshes this
            // screen just as the dialog's does.
            navigator?.createFragmentWithArgs(
                30004,
                false,
                b
            )
                ?.setTargetFragment(this@BadgesFragment, REQ_BENEFIT)
        }
    }

    /**
     * data is untyped because the adapter reports both challenge cards and grid icons through this
     * one callback; other types are ignored.
     */
    private fun showDetailPopup(data: Any, position: Int) {
        if (data is LoyaltyProgress.Data) {
            val popupData: LoyaltyBadgeData =
                LoyaltyBadgeData()
            popupData.data = data
            // When the challenge has its own popup button, "got it" moves to the negative slot;
            // otherwise it takes the positive slot and the negative label is left unset.
            if (data.popupButton != null) {
                popupData.negativeLabel = getString(R.string.lbl_got_it)
            } else {
                popupData.positiveLabel = getString(R.string.lbl_got_it)
            }

            val dialog: QuestInfoDialogFragment = QuestInfoDialogFragment()
            val bundle: Bundle = Bundle()
            bundle.putString("x_title", popupData.data?.title)
            bundle.putString("x_pos_btn", popupData.positiveLabel)
            bundle.putString("x_neg_btn", popupData.negativeLabel)
            // The whole challenge data object is passed as a Parcelable, so the dialog can render
            // its details without another lookup.
            bundle.putParcelable("x-rwd-data", popupData.data)
            dialog.setArguments(bundle)
            // This dialog also targets REQ_BENEFIT, so a successful result from it dismisses it
            // and triggers a refresh.
            dialog.setTargetFragment(this@BadgesFragment, REQ_BENEFIT)
            DialogAndCacheHelpers.showDialog(this@BadgesFragment, dialog, "SphereDialogFragment")
        } else if (data is TileIconGrid.Icon) {
            // Grid icons get a plain information dialog built from the icon's title, description
            // and image. negativeLabel, image and extras keep whatever BadgeLabel holds by
            // default.
            val labelData: BadgeLabel = BadgeLabel()
            labelData.title = data.title
            labelData.message = data.description
            labelData.positiveLabel = getString(R.string.btn_got_it)
            labelData.imageUrl = data.imageUrl

            val infoDialog: MilestonesInfoDialogFragment = MilestonesInfoDialogFragment()
            val dialogBundle: Bundle = Bundle()
            dialogBundle.putString("x_title", labelData.title)
            dialogBundle.putString("x_pos_btn", labelData.positiveLabel)
            dialogBundle.putString("x_neg_btn", labelData.negativeLabel)
            dialogBundle.putString("x-img-url", labelData.imageUrl)
            dialogBundle.putCharSequence("x-msg", labelData.message)
            dialogBundle.putInt("x-img", labelData.image)
            dialogBundle.putAll(labelData.extras)
            // No target fragment is set for this dialog, so it never sends a result to
            // onActivityResult.
            infoDialog.setArguments(dialogBundle)
            DialogAndCacheHelpers.showDialog(this@BadgesFragment, infoDialog, "SphereDialogFragment")
        }
    }

    /**
     * One request code serves every flow that can change reward state, so a single branch in
     * onActivityResult handles all their results.
     */
    companion object {
        // Request code for the reward dialogs and screens opened from this fragment
        private const val REQ_BENEFIT: Int = 12345
    }
}
