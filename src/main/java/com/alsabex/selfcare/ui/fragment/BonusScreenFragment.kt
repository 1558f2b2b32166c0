/*
 * Shows the bonus screen: a swipe-refreshable list of bonus cards built by a BonusCardContainer
 * over the screen's list view, covering promo code entry, the active bonus and referral sharing.
 * onStart registers pollGameListener and shareListener with helper.orderApi and then calls
 * onRefresh to start a bonus screen load. Results come back through pollGameListener, which stores
 * screenData and posts card updates on mainHandler. Promo code and load subscriptions are kept in
 * disposables until onStop or onDestroyView clears them. Poll widget actions arrive through
 * setWidgetCallback, and onPause and onDestroyView write the bonus history last-viewed timestamps
 * to ApplicationLocalStore.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.AnalyticsHelpers
import androidx.emoji2.text.ClearNotificationsTask
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import io.reactivex.Observable
import com.alsabex.api.model.account.BonusHistoryModel
import com.alsabex.api.model.account.BonusType
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.PollingGameRC
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.quilt.repo.CallbackConsumer
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.AppRequestManager
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.core.repository.ConsumerMapper
import com.alsabex.selfcare.dashboard.telco.viewmodel.DialogConstantConsumer
import com.alsabex.selfcare.data.local.application.ApplicationLocalStore
import com.alsabex.selfcare.data.local.application.AppPreferences2
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.noncircles.ui.multiwidget.action.ActionType
import com.alsabex.selfcare.ui.bonus.BonusCardContainer
import com.alsabex.selfcare.ui.bonus.PromoCodeCard
import com.alsabex.selfcare.ui.bonus.pollgame.ActionRunnable
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameResultShareSheetManager
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog.ActionConfirmListener
import com.alsabex.selfcare.ui.referrals.IntlBottomSheetListener
import com.alsabex.selfcare.ui.referrals.ReferralShareProvider
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import com.alsabex.selfcare.ui.referrals.ShareSheet
import com.alsabex.selfcare.ui.widget.tooltip.ToolTipRelativeLayout
import com.alsabex.selfcare.util.CommonUtils
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.util.ObservableIoRetryTransformer
import com.alsabex.selfcare.util.ProfileImageUtils
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.referrals.ReferralsFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import app.support.ComposeStates
import ui.map.MapFragmentFactory
import timber.log.Timber
import app.tooltip.TipCloseListener
import app.tooltip.TooltipRequest
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import io.reactivex.disposables.Disposable
import app.bonus.BonusCardCallback
import app.instrumentation.model.InstrumentationLogger
import adapter.BaseInfoAdapter
import base.BaseLayout
import app.referral.AddReferralCodeModel
import app.referral.Balance
import app.services2.OperationResult
import analytics2.Analytics
import app.listeners.DashboardDataListener
import app.listeners.UiListener
import widget.multi.MultiWidgetContract
import app.sharesheet.ShareSheetController
import app.action2.Action
import app.model.PushNotification

/**
 * Screen for showing bonus/promo codes and rewards
 */
open class BonusScreenFragment : BonusFragmentKt(), OnRefreshListener, ActionConfirmListener, MultiWidgetContract {

    /**
     * Holds the subscriptions from promo code apply, bonus screen loads and poll sharing; onStop
     * and onDestroyView both clear it.
     */
    @JvmField
    val disposables = CompositeDisposable()

    /**
     * Set from the "promo_code_input" argument only when that value is non-empty. It is handed to
     * BonusCardContainer on creation, as an empty string when null.
     */
    @JvmField
    var promoCodeInput: String? = null
    /**
     * Read from the "auto_scroll" argument, with -1 when the argument is absent. A value above -1
     * schedules ScrollToChildRunnable, but only while forceRefresh is true.
     */
    @JvmField
    var autoScrollPosition = -1
    /**
     * Model from the last successful bonus screen load, and null before the first one.
     * markBonusHistoryViewed and refreshActiveBonusCard read it.
     */
    @JvmField
    var screenData: BonusScreenDataModel? = null
    /**
     * Created in onCreateView only while the fragment is added, so every use goes through safe
     * calls.
     */
    @JvmField
    var cardContainer: BonusCardContainer? = null
    /**
     * The host activity, cast in onAttach. It is passed to BonusCardContainer with !!, so it must
     * be set before onCreateView.
     */
    @JvmField
    var hostCallbacks: MapFragmentFactory? = null
    /**
     * When set and its sheet is expanded, consumeBackPress closes that sheet instead of letting
     * back navigation proceed.
     */
    @JvmField
    var pollGameShareSheetManager: PollGameResultShareSheetManager? = null
    /**
     * Taken from helper.accountApi.security in onCreateView. Tooltip requests from shareListener
     * are queued and started on it.
     */
    @JvmField
    var pollShareController: ShareSheetController? = null
    /**
     * Created in onCreateView. Most methods here dereference it with !!, so they must not run
     * before the view exists.
     */
    @JvmField
    var screenView: BonusScreenView? = null
    /**
     * Lazy Koin injection, resolved on the first .value access in onReferClick.
     */
    private val referralsViewModel = inject<ReferralsViewModel>()
    /**
     * Passed to showLoading and showError on every reload, and it gates the auto-scroll in
     * applyArguments.
     */
    @JvmField
    var forceRefresh = false
    /**
     * Given to showError so the error view can retry the load with the current forceRefresh.
     */
    @JvmField
    val refreshListener = BaseLayout.RefreshCallback { loadBonusData(forceRefresh) }
    /**
     * Receives codes typed into the promo card. The result arrives later in
     * pollGameListener.onDataLoaded, not from this subscription.
     */
    @JvmField
    val promoCodeListener = object : PromoCodeCard.PromoCodeListener {
        override fun onPromoCodeSubmitted(code: String?) {
            // Null or empty codes are ignored. Otherwise the loading indicator is turned on here
            // and turned off again in onDataLoaded or onDestroy.
            if (!TextUtils.isEmpty(code)) {
                helper.orderApi.accounts.listenerProxy.setLoading(true)
                //repo
                val subscription = helper.accountApi.storage.setPromoCode(code!!)
                // Kept in disposables so a request still running at onStop or onDestroyView is
                // disposed.
                disposables.add(subscription)
            }
        }
    }
    /**
     * Listener to refer/share button
     */
    @JvmField
    val referralActionListener = object : BonusCardCallback {

        /**
         * call api, then show refer dialog
         */
        override fun onReferClick() {
            //call api and show in refer dialog
            val view = screenView!!
            // The refresh spinner stays on while referral details are fetched.
            setRefreshing(true)

            // Success and error consumers both report to this wrapper around the current screen
            // view.
            val referCallback = ReferBottomSheetConsumer(view)

            // Referral details come from the injected view model's repository, with
            // ObservableIoRetryTransformer applied.
            val referralObservable = (referralsViewModel.value as ReferralsViewModel).referralRepository.referralApi
                    .getReferralDetails()
                    .compose(ObservableIoRetryTransformer(0L))

            val mapped = referralObservable.map(ConsumerMapper(ReferralInfoMapper, 3))
            val success = ReferralInfoSuccessConsumer(referCallback)
            val dialogConsumer = DialogConstantConsumer(success, 6)
            val error = ReferralInfoErrorConsumer(referCallback, this@BonusScreenFragment)
            // A success passes through ConsumerMapper and DialogConstantConsumer to
            // ReferralInfoSuccessConsumer. Errors reach ReferralInfoErrorConsumer through
            // ConsumerMapper.
            val subscription = mapped.subscribe(dialogConsumer, ConsumerMapper(error, 5))
            // This goes into the inherited compositeDisposable, not disposables, so the clear
            // calls in onStop and onDestroyView here do not dispose it.
            ComposeStates.addDisposable(compositeDisposable, subscription)
        }
    }
    /**
     * The host activity, cast in onAttach.
     */
    @JvmField
    var referralsListener: ReferralsFragmentListener? = null
    /**
     * Preference key passed to showDelightDialog when a POLL_SHARE_RATING action arrives.
     */
    @JvmField
    val dailyPollVotedKey = "daily_poll_voted"
    /**
     * Shows the tooltips requested for views on this screen
     */
    @JvmField
    val shareListener = object : UiListener.Observer() {
        // Shows a tooltip only when the activity is alive, this screen is visible and the anchor
        // lies inside this fragment's view.
        override fun showAnchoredTipAt(itemPosition: Int, anchorView: View, arrowMessage: String, upMessage: String, tipCloseListener: TipCloseListener) {
            val hostActivity = activity
            if (hostActivity != null && !hostActivity.isFinishing) {
                val rootView = view
                if (isScreenVisible()) {
                    // the tooltip is only shown for an anchor inside this screen's view
                    var current = anchorView
                    var isInsideScreen = false
                    // Walks up the parent chain from the anchor until it reaches the fragment's
                    // root, or a parent that is not a View. For example, anchor → list row → list
                    // → root matches, while an anchor in another screen's hierarchy runs out of
                    // View parents and is ignored.
                    while (current != null) {
                        if (current === rootView) {
                            isInsideScreen = true
                            break
                        }
                        current = current.parent as? View ?: break
                    }
                    if (isInsideScreen) {
                        val request = TooltipRequest(itemPosition, upMessage, arrowMessage, anchorView,
                                screenView!!.rootView.findViewById<ToolTipRelativeLayout>(R.id.tooltip_layout),
                                tipCloseListener, activity)
                        // The request is queued first, then the controller is started so it can
                        // show queued tips.
                        pollShareController!!.enqueue(request)
                        pollShareController!!.start()
                    }
                }
            }
        }

        // Any bonus push reloads the screen. The notification's contents are not read.
        override fun showBonus(notification: PushNotification) {
            loadBonusData(forceRefresh)
        }
    }
    @JvmField
    val pollGameListener = object : DataListener() {
        // Handles the result of a promo code submission.
        override fun onDataLoaded(result: OperationResult, balance: Balance?) {
            helper.orderApi.accounts.listenerProxy.setLoading(false)
            if (result.success) {
                //promo code added successfully
                if (balance?.isValid == true) {
                    // Only a non-null, valid balance triggers PromoAppliedRunnable, 400 ms later.
                    mainHandler.postDelayed(PromoAppliedRunnable(this@BonusScreenFragment, balance), 400)
                }
                // The card hears true only for a valid balance. A success with a null balance
                // reports false.
                cardContainer?.promoCardItem?.onPromoCodeResult(balance?.isValid == true)
            } else {
                // show error
                val exception = result.exception
                // Only error code 71 re-enables and refocuses the input. A missing exception or
                // code counts as -1, so there is no refocus.
                val shouldRefocusInput = (exception?.errorCode ?: -1) == 71
                cardContainer?.promoCardItem?.let { item ->
                    if (shouldRefocusInput) {
                        item.inputHolder.promoCodeInput.apply {
                            isEnabled = true
                            isClickable = true
                            requestFocus()
                        }
                    }
                    // The input state is reset on every failure, whether or not it was refocused.
                    item.inputHolder.resetInputState()
                }
                // The error dialog is shown only while an activity is attached and not finishing.
                activity?.takeIf { !it.isFinishing }?.let {
                    //safe to show dialog
                    DialogUtils.createExceptionDialog(it, exception).show()
                }
            }
        }

        // Handles the bonus screen load started by loadBonusData.
        override fun onBonusScreenLoaded(result: OperationResult, model: BonusScreenDataModel?) {
            if (result.success) {
                //load success
                screenView!!.showContent()
                screenData = model
                // The card update runs 400 ms later with the same model, which may be null.
                mainHandler.postDelayed(BonusCardUpdateRunnable(this, model), 400)
            } else {
                // On failure the spinner stops and the error view gets refreshListener for
                // retries.
                setRefreshing(boolean = false)
                screenView!!.showError(refreshListener, forceRefresh, result)
            }
        }

        // A referral code update that succeeds triggers a reload plus an analytics event. Failures
        // are ignored here.
        override fun onResultLoaded(result: OperationResult, model: AddReferralCodeModel?) {
            if (result.success) {
                loadBonusData(forceRefresh)
                Timber.tag("AnalyticsManagerCommon").d("trackUpdateReferralCode")
                val tag = "Referral Code"
                AnalyticsHelpers.logEvent("updateReferralCode", tag, "Update Referral Code", "", 0)
            }
        }
    }

    /**
     * A confirmed action dialog reloads the bonus data.
     */
    override fun onConfirm() {
        loadBonusData(forceRefresh)
    }

    override fun getScreenId(): String {
        return "j"
    }

    override fun getScreenTitle(): String {
        return "Bonus"
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.screen_bonus_code)
    }

    /**
     * Returns true only when the poll share sheet is expanded: it posts ActionRunnable to the
     * sheet and logs a user-cancelled share. Otherwise it returns false so back is handled
     * elsewhere.
     */
    override fun consumeBackPress(): Boolean {
        pollGameShareSheetManager?.let { manager ->
            val behavior = manager.behavior
            if (behavior != null && behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                manager.bottomSheet?.post(ActionRunnable(0, manager))
                AnalyticsHelpers.logEvent("pollingGameShareFailure", null, "", "usercancelled", 0)
                return true
            }
        }
        return false
    }

    override fun hideKeyboard() {
        cardContainer?.promoCardItem?.let {
            ViewUtils.hideKeyboard(it.inputHolder.promoCodeInput)
        }
    }

    override fun restoreArguments() {
        applyArguments(getScreenArguments())
    }

    /**
     * Called from onCreateView, restoreArguments and setUserVisibleHint(true). During the first
     * onCreateView the container does not exist yet, so only promoCodeInput is stored and handed
     * over when the container is built.
     */
    fun applyArguments(arguments: Bundle?) {
        if (arguments != null) {
            val code = arguments.getString("promo_code_input")
            // The scroll position is re-read on every call, so a removed "auto_scroll" resets it
            // to -1.
            autoScrollPosition = arguments.getInt("auto_scroll", -1)
            if (autoScrollPosition > -1 && forceRefresh) {
                mainHandler.postDelayed(ScrollToChildRunnable(this), 1000)
            }
            if (!TextUtils.isEmpty(code)) {
                promoCodeInput = code
                cardContainer?.apply {
                    promoCodeInputValue = code!!
                    // show the code in the promo code card
                    promoCardItem?.inputHolder?.let {
                        it.promoCodeInput.setText(promoCodeInputValue)
                    }
                    // After filling the promo input, the list scrolls smoothly to its last
                    // position (count - 1).
                    val count = listView.count
                    listView.smoothScrollToPosition(count - 1)
                }
            }
        }
    }

    /**
     * Marks the loaded bonus history as viewed
     */
    fun markBonusHistoryViewed() {
        //mark current timestamp as last viewed
        val currentTime = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
        // Referral entries are compared against the stored referral last-viewed time, read as
        // epoch milliseconds.
        val lastViewed = Date(ApplicationLocalStore.getInstance().getLong("bonus_history_referrals_last_viewed"))
        var referralEntryCount = 0
        var newReferralEntry = false
        screenData?.apply {
            // Counts referral entries and flags whether any was added after lastViewed.
            for (history in bonusHistoryList) {
                if (history.bonusType == BonusType.referral) {
                    referralEntryCount++
                    if (history.bonusAddedDate.compareTo(lastViewed) > 0) {
                        newReferralEntry = true
                    }
                }
            }
        }
        // The referral timestamp and unread count are reset only when exactly one referral entry
        // exists and it is new. With two referral entries, one of them new, neither key changes.
        if (referralEntryCount == 1 && newReferralEntry) {
            ApplicationLocalStore.getInstance().putLong(currentTime, "bonus_history_referrals_last_viewed")
            ApplicationLocalStore.getInstance().putInt(0, "bonus_history_referrals_unread_count")
        }
        // The general last-viewed time is always updated. The general unread count is then copied
        // from the referral unread count.
        ApplicationLocalStore.getInstance().putLong(currentTime, "bonus_history_last_viewed")
        val unreadReferralCount = ApplicationLocalStore.getInstance().getInt("bonus_history_referrals_unread_count")
        ApplicationLocalStore.getInstance().putInt(unreadReferralCount, "bonus_history_unread_count")
    }

    /**
     * Refreshes the active bonus card, if any
     */
    fun refreshActiveBonusCard() {
        // Runs on every onResume. It does nothing until screenData is loaded or while the
        // container is absent.
        cardContainer?.apply {
            if (screenData != null) {
                val card = getCard(BonusCardContainer.CardIds.ACTIVE_BONUS)
                card?.bindData(screenData)
            }
        }
    }

    /**
     * The result reaches pollGameListener.onBonusScreenLoaded, which only receives it while
     * registered, between onStart and onStop.
     */
    fun loadBonusData(refresh: Boolean) {
        screenView!!.showLoading(refresh)
        //repo
        val subscription = helper.accountApi.storage.getBonusScreenData()
        disposables.add(subscription)
    }

    /**
     * Drives the swipe-refresh spinner. It needs screenView to exist.
     */
    fun setRefreshing(boolean: Boolean) {
        screenView!!.swipeRefreshLayout.isRefreshing = boolean
    }

    override fun getWidgetState(): LifecycleOwner {
        return this
    }

    /**
     * Action types are matched by identity (===), and an unmatched type is ignored.
     */
    override fun setWidgetCallback(action: Action) {
        val type = ActionType.SHARE_POLL
        when {
            //share poll
            action.type === type -> {
                // Params must be non-null and hold a Poll under "poll", or the cast throws.
                // "bitmap" may be null.
                val convoParams = action.params!!
                val poll = convoParams["poll"] as Poll
                val bitmap = convoParams["bitmap"] as Bitmap?
                val subscription: Disposable = Observable
                        .just(ProfileImageUtils.saveBitmapToUri(requireContext(), bitmap, "pollgame_share.png"))
                        .subscribe(ReferResultConsumer(this, poll), CallbackConsumer(23, this))
                // saveBitmapToUri runs on the calling thread while the argument to Observable.just
                // is evaluated, before subscribing. The result goes to ReferResultConsumer along
                // with the poll.
                disposables.add(subscription)
            }
            //ask for a rating
            action.type === ActionType.POLL_SHARE_RATING -> showDelightDialog(dailyPollVotedKey, false)
            //pass it to platform webview
            action.type === ActionType.SUGGEST_QUESTION -> {
                // Uses the remote config form URL, or the fixed form URL when that value is empty.
                var url = FirebaseHelper.create(PollingGameRC::class.java).suggestPollQuestionFormUrl
                if (TextUtils.isEmpty(url)) {
                    url = "https://docs.google.com/forms/d/e/1FAIpQLSfc7yZ_IXIPLqJpWzitCMAnRDJt-SnhuU5a0DQrgJ0ft_PX8A/viewform"
                }
                activity?.apply {
                    CommonUtils.openWebView(this, url)
                }
            }
            //show previous poll results
            action.type === ActionType.POLL_RESULTS -> activity?.let { CommonUtils.openWebView(it, "http://dailypoll.example/past_results") }
        }
    }

    /**
     * The host must implement both MapFragmentFactory and ReferralsFragmentListener, or these
     * casts throw ClassCastException.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        hostCallbacks = activity as MapFragmentFactory
        referralsListener = activity as ReferralsFragmentListener
    }

    /**
     * Builds the view, then applies arguments, sets up views, the list and swipe refresh, and
     * finally creates the card container when added.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        screenView = BonusScreenView(this, inflater.inflate(R.layout.fragment_base_layout, group, false), GlideHelper.withFragment(this))
        applyArguments(this.arguments)
        adjustInputMode()
        screenView!!.setupViews(inflater)
        screenView!!.listView.apply {
            scrollEnabled = true
        }
        screenView!!.swipeRefreshLayout.setOnRefreshListener(this)

        // Assigned before the container is created so tooltips can be queued from then on.
        pollShareController = helper.accountApi.security
        if (this.isAdded) {
            val prefs = AppPreferences2(appContext)
            // The launch count goes up by one on every view creation, including recreations.
            var launchCount = prefs.getInt("bonus_launch_count")
            launchCount++
            prefs.putInt(launchCount, "bonus_launch_count")

            // The container is built with the promo code from the arguments, or an empty string.
            cardContainer = BonusCardContainer(requireActivity(), promoCodeListener, referralActionListener, this,
                    hostCallbacks!!, promoCodeInput ?: "", this, Analytics.instance)

            cardContainer!!.attachTo(screenView!!.listView)
            // The adapter is set after attachTo has bound the container to the list.
            screenView!!.listView.adapter = BonusCardAdapter(activity!!)
            if (!TextUtils.isEmpty(promoCodeInput)) {
                // Runs ClearNotificationsTask 1000 ms later, only when a promo code arrived in the
                // arguments.
                mainHandler.postDelayed(ClearNotificationsTask(2, this), 1000)
            }
        }
        return screenView!!.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        cardContainer?.promoCardItem?.apply {
            ViewUtils.hideKeyboard(inputHolder.promoCodeInput)
            inputHolder.promoCodeInput.removeTextChangedListener(inputHolder.textWatcher)
        }
        // Turns off the loading indicator in case a promo request was still pending.
        helper.orderApi.accounts.listenerProxy.setLoading(false)
    }

    /**
     * Records history as viewed before the loads and promo requests in disposables are dropped
     * with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        markBonusHistoryViewed()
        disposables.clear()
    }

    /**
     * Timestamps are updated on every pause, not only when the view is destroyed.
     */
    override fun onPause() {
        super.onPause()
        markBonusHistoryViewed()
    }

    override fun onRefresh() {
        loadBonusData(forceRefresh)
    }

    override fun onResume() {
        super.onResume()
        //update active bonus card
        refreshActiveBonusCard()
    }

    /**
     * Listeners are registered before onRefresh so the load result started here is delivered.
     */
    override fun onStart() {
        super.onStart()
        helper.orderApi.apply {
            repository.addDashboardListenerWithHandler(pollGameListener, mainHandler)
            accounts.addListener(shareListener)
        }
        this.onRefresh()
    }

    /**
     * Pending subscriptions are disposed before the listeners are removed, so no late results
     * reach this screen.
     */
    override fun onStop() {
        super.onStop()
        disposables.clear()
        helper.orderApi.apply {
            repository.removeDashboardListener(pollGameListener)
            accounts.removeListener(shareListener)
        }
    }

    /**
     * Logs the bonus view event to CleverTap and the instrumentation logger.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        ClevertapUtils.h(R.string.ct_bonus_viewed, null)
        InstrumentationLogger.logEvent(getString(R.string.bonus_page_uuid), ViewIdentifierType.uuid, UserAction.viewLoaded, null)
    }

    /**
     * Arguments are reapplied each time the screen becomes visible. "auto_scroll" is removed when
     * it is hidden, so the next showing does not scroll again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            applyArguments(arguments)
        } else {
            if (arguments?.containsKey("auto_scroll") == true) {
                arguments?.remove("auto_scroll")
            }
        }
    }

    /**
     * Screen layout holder built in onCreateView. It also carries the referral sharing state.
     */
    inner class BonusScreenView(@JvmField val fragment: BonusScreenFragment, view: View, requestManager: AppRequestManager) : BaseLayout(view, requestManager) {

        /**
         * Every provider getter reads referralInfo with !!, so referralInfo must be set before a
         * share is started.
         */
        @JvmField
        val bottomSheetListener = IntlBottomSheetListener(fragment, object : ReferralShareProvider {
            override val hostActivity: FragmentActivity get() {
                return requireActivity()
            }

            override val referralCode: String get() {
                return referralInfo!!.referralCode
            }

            override val shareAmount: Double get() {
                return referralInfo!!.rewardAmount
            }

            override val shareUrl: String get() {
                return referralInfo!!.referralLink
            }

            override val shareMessage: String get() {
                return referralInfo!!.shareMessage
            }

            override val shareText: String get() {
                return referralInfo!!.currency
            }
        })
        @JvmField
        var shareSheet: ShareSheet? = null
        /**
         * Referral details used by bottomSheetListener, and null until set.
         */
        @JvmField
        var referralInfo: BonusFragmentKt.ReferralInfo? = null
    }

    /**
     * List adapter installed in onCreateView after the card container attaches.
     */
    inner class BonusCardAdapter(activity: FragmentActivity) : BaseInfoAdapter(activity)

    /** The screen's listener for the bonus, promo code and referral code results. */
    abstract inner class DataListener : DashboardDataListener.Subscriber() {
        /**
         * Gives code outside the inner class access to the owning fragment.
         */
        @JvmField
        val fragment: BonusScreenFragment = this@BonusScreenFragment
    }

    /**
     * Implemented by the host activity, which onAttach casts to it.
     */
    interface ReferralsFragmentListener {
        fun onReferralAction(referralsFragment: ReferralsFragment?, action: String?)
    }

    /**
     * Callback with bonus history data
     */
    interface BonusHistoryListener {
        /**
         * The list may be null.
         */
        fun onHistoryLoaded(bonusHistoryList: List<BonusHistoryModel>?)

    }

    companion object {

        const val NO_VALUE = 0
    }
}
