/*
 * Runs the plan customization screen: a list of cards built from the account storage's customize
 * data, with pull-to-refresh, retry from an error state and a countdown banner. onStart registers
 * the countdown, dashboard and plan listeners and then starts a load; onStop unregisters them and
 * clears pending requests. Each result reaches dataListener, which on success posts the model to a
 * CustomizeDataRunnable that builds or updates cardContainer, and on failure shows the error
 * state. The inherited hasLoaded flag separates the first load (configured delay, no banner) from
 * later reloads (banner, loader callback, error dialog).
 */
package com.alsabex.selfcare.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsabex.api.model.account.UsageType;
import com.alsabex.instrumentation.clevertap.ClevertapUtils;
import com.alsabex.instrumentation.clevertap.Item;
import com.alsabex.instrumentation.clevertap.Owner;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.core.controller.internal.InternalLayerException;
import com.alsabex.selfcare.core.di.GlideHelper;
import com.alsabex.selfcare.data.model.CustomizeDataModel;
import com.alsabex.selfcare.ui.customization.CustomizeCardContainer;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;
import com.alsabex.selfcare.ui.widget.CountDownRelativeLayout;
import com.alsabex.selfcare.util.ViewUtils;

import analytics2.Analytics;
import base.BaseLayout;
import adapter.BaseListAdapter;
import base.ListFragmentBase;
import app.listeners.DashboardDataListener;
import app.listeners.UiListener;
import cards.PlanCardData;
import app.services2.OperationResult;
import app.services2.RepositoryProvider;
import emptystate.EmptyStateView;
import app.callbacks2.ListenerHub;
import app.support.NoOpHandler;
import app.tooltip.TipCloseListener;
import app.tooltip.TooltipQueue;
import app.tooltip.TooltipRequest;

public class CustomizePlanFragment extends ListFragmentBase
        implements SwipeRefreshLayout.OnRefreshListener, CommonActionDialog.ActionConfirmListener {
    /**
     * Serves both as the zero delay for reloads and as the HTTP code shown when a failed result
     * carries no exception.
     */
    public static final int ZERO_CODE = 0;

    /**
     * Null until the first successful load's CustomizeDataRunnable creates it, so every callback
     * that touches it checks for null first.
     */
    public CustomizeCardContainer cardContainer;
    /**
     * Built in onCreateView; the listener, countdown and load code reads it without checks, so
     * none of them may run before the view exists.
     */
    public BaseLayout baseLayout;
    /**
     * Holds in-flight load requests. It is cleared on stop so the next start issues a fresh load,
     * and disposed for good on destroy.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public final NoOpHandler analyticsHelper = new NoOpHandler();

    /**
     * Receives plan-loading events to show or hide the plan card's progress view, and tooltip
     * requests to display over this screen's tooltip layout.
     */
    public final UiListener.Observer planCallback = new UiListener.Observer() {
        @Override
        public void onShowTooltip(View view, String title, String body, TipCloseListener listener) {
            // A card's tip (the Data card's on the sixth launch) over this screen, in its tooltip layout.
            new TooltipQueue.ShowTooltipAction().execute(new TooltipRequest(0, title, body, view,
                    baseLayout.root.findViewById(R.id.tooltip_layout), listener, getActivity()), null);
        }

        @Override
        public void onPlanLoadingStarted() {
            // Nothing is toggled before the first load creates the container, or when the plan
            // card is not a PlanCardData.
            if (cardContainer != null) {
                BaseListAdapter adapter = cardContainer.findCard(CustomizeCardContainer.CardIds.PLAN);
                if (adapter != null && adapter instanceof PlanCardData) {
                    ((PlanCardData) adapter).views.progressView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPlanLoadingFinished() {
            // Same checks as onPlanLoadingStarted; this one hides the progress view.
            if (cardContainer != null) {
                BaseListAdapter adapter = cardContainer.findCard(CustomizeCardContainer.CardIds.PLAN);
                if (adapter != null && adapter instanceof PlanCardData) {
                    ((PlanCardData) adapter).views.progressView.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * listener on retry limit
     */
    public final DobValidateClickListener.RetryListener countdownListener = new DobValidateClickListener.RetryListener() {
        // Each tick restarts the countdown from the remaining time. See startCountdown for how
        // waits under 1500 ms are handled.
        @Override
        public void onTick(long millis) {
            startCountdown(millis);

            //reset adapter as the time left text will be invalid
            if (cardContainer != null) cardContainer.refresh();
        }

        @Override
        public void onFinish() {
            //hide the countdown
            startCountdown(0);

            //reset adapter as the time left text will be invalid
            if (cardContainer != null) cardContainer.refresh();
        }
    };

    /**
     * Registers (true) or unregisters (false) the same three listeners on the same repository
     * objects. onStart and onStop must therefore call it with opposite values in pairs, or a
     * listener stays attached to a stopped fragment. On start it also resumes the countdown from
     * the settings' remaining update time. On stop it only cancels the running timer and leaves
     * the countdown view as it is.
     */
    public final void setListenersEnabled(boolean onStart) {

        RepositoryProvider callbacks = getHelper().getOrderApi();
        UiListener.Observer planCallback = this.planCallback;
        DashboardDataListener.Subscriber dataListener = this.dataListener;
        DobValidateClickListener.RetryListener countdownListener = this.countdownListener;

        if (onStart) {
            callbacks.getRepository().addScreenListener(countdownListener);
            callbacks.getRepository().addDashboardListener(dataListener);
            callbacks.getAccounts().addListener(planCallback);
        } else {
            callbacks.getRepository().removeScreenListener(countdownListener);
            callbacks.getRepository().removeDashboardListener(dataListener);
            callbacks.getAccounts().removeListener(planCallback);
        }

        if (onStart) {
            //get the remaining countdown and update the countdown
            startCountdown(getHelper().getAccountApi().getSettings().getRemainingUpdateTime());
        } else if (baseLayout.countdownView.timer != null) {
            baseLayout.countdownView.timer.cancel();
        }
    }

    /**
     * Starts a customize data request. The result comes back through dataListener, not through the
     * returned Disposable, which is kept only so the request can be cancelled. showRefresh is true
     * only for pull-to-refresh, so loads started by retry, confirm or start don't show the swipe
     * spinner.
     */
    public final void loadCustomizations(boolean showRefresh) {

        baseLayout.showLoading(hasLoaded);
        baseLayout.refreshLayout.setRefreshing(showRefresh);

        // Records when this load started; dataListener reads refreshTimer again to find the first
        // load's delay.
        refreshTimer.lastRefreshTime = System.currentTimeMillis();

        io.reactivex.disposables.Disposable future = getHelper().getAccountApi().getStorage().getCustomizeScreenData();
        //to be canceled when the fragment is destroyed
        disposables.add(future);

        // A new load supersedes whatever the confirm dialog was showing, so the dialog is closed
        // and its reference dropped.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * Shows the countdown for a positive wait and hides it for zero or less. For 1500 ms or more,
     * the old timer is replaced by a new one and the view is shown at full opacity with the
     * remaining time; for example, 90000 ms starts a 90 s timer. For 1 to 1499 ms, the old timer
     * is cancelled but no new one starts, so the view stays visible with its last text until
     * onFinish passes 0.
     */
    public final void startCountdown(long millis) {
        if (millis > 0L) {
            CountDownRelativeLayout countdownView = baseLayout.countdownView;
            // restart the countdown; short waits only stop the running timer
            synchronized (countdownView) {
                countdownView.running = true;
                CountDownTimer timer = countdownView.timer;
                if (timer != null) {
                    timer.cancel();
                }
                if (millis >= 1500L) {
                    (countdownView.timer = countdownView.new CountdownTimer(millis)).start();
                    // Stops any fade in progress and forces full opacity so a restarted countdown
                    // is visible.
                    countdownView.animate().cancel();
                    countdownView.setAlpha(1.0F);
                    countdownView.updateTime(millis);
                }
            }
            baseLayout.countdownView.setVisibility(View.VISIBLE);
        } else {
            baseLayout.countdownView.setVisibility(View.GONE);
        }
    }

    /**
     * response callback
     */
    public final DashboardDataListener.Subscriber dataListener = new DashboardDataListener.Subscriber() {
        // On success, the content is shown after a delay: the configured remaining delay on the
        // first load, zero afterwards. On failure, the error state is always shown. The
        // no-connection banner, the loader callback and the error dialog appear only once content
        // has loaded before, so a failed first load shows the error state alone.
        @Override
        public void onCustomizeDataLoaded(OperationResult result, CustomizeDataModel model) {

            if (result.success) {
                //get the configured wait time
                long configuredDelay = refreshTimer.getRemainingDelay();
                long delay = ZERO_CODE;

                //only the first load waits for the configured time
                if (!hasLoaded) {
                    delay = configuredDelay;
                }

                // hasLoaded is read inside the posted block, so loader.onRefreshed fires only for
                // reloads. The flag is then set so every later result counts as a reload.
                mainHandler.postDelayed(() -> {
                    hideNoConnectionBanner(baseLayout.refreshLayout, true);
                    if (hasLoaded) {
                        ListenerHub.instance.loaderRegistry.loader.onRefreshed();
                    }

                    //reset flags
                    hasLoaded = true;

                    //show the list and recycler
                    baseLayout.showContent();
                    baseLayout.refreshLayout.setRefreshing(false);
                    // Cards are built 200 ms after the content is shown, inside a
                    // CustomizeDataRunnable that first checks the activity is still alive.
                    mainHandler.postDelayed(new CustomizeDataRunnable(CustomizePlanFragment.this, model), 200);
                }, delay);
            } else {
                InternalLayerException exception = result.exception;
                if (hasLoaded) {
                    showNoConnectionBanner(exception != null ? exception.getHttpCode()
                            : ZERO_CODE, baseLayout.refreshLayout);
                    ListenerHub.instance.loaderRegistry.loader.onRefreshed();
                }
                boolean refreshVisible = hasLoaded;
                baseLayout.showErrorState(refreshListener, refreshVisible, result);
                baseLayout.refreshLayout.setRefreshing(false);
                if (hasLoaded) {
                    // Without an exception the error code passed to showError is -1.
                    int errorCode = exception != null ? exception.getErrorCode()
                            : -1;
                    showError(errorCode, exception);
                }
            }
        }
    };

    /**
     * Retrying from the error state reloads without the swipe spinner.
     */
    public final BaseLayout.RefreshListener refreshListener = new BaseLayout.RefreshListener() {
        @Override
        public void onRetry() {
            loadCustomizations(false);
        }
    };

    /**
     * Handed to each new card container; it overrides nothing.
     */
    public final CustomizeCardContainer.CardListener cardListener = new CustomizeCardContainer.CardListener() {
    };

    /**
     * Inflates the base layout, installs an empty-state view and pins the empty view to the bottom
     * with a 60 dp margin. The EmptyStateView is stored as the empty view's tag so
     * updateEmptyState can fetch it later and change its text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseLayout = new BaseLayout(inflater.inflate(R.layout.fragment_base_layout, container, false), GlideHelper.withFragment(this));
        baseLayout.refreshLayout.setOnRefreshListener(this);
        baseLayout.setupList(inflater);

        EmptyStateView emptyStateView = new EmptyStateView(getActivity(), R.drawable.ic_empty_addons,
                R.string.addon_no_data_msg);
        emptyStateView.setPrimaryTextSize(16);
        emptyStateView.setImageHeight(ViewUtils.dpToPx(getContext(), 100.0F));

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) baseLayout.emptyView.getLayoutParams();
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params1.setMargins(0, 0, 0, ViewUtils.dpToPx(getContext(), 60.0F));

        baseLayout.emptyView.addView(emptyStateView);
        baseLayout.emptyView.setTag(emptyStateView);
        baseLayout.emptyView.setLayoutParams(params1);

        if (baseLayout.listView != null) {
            baseLayout.listView.embedded = true;
        }
        return baseLayout.root;
    }

    /**
     * Static, so the fragment is passed in explicitly. It requires onCreateView to have run,
     * because the text view is read from the empty view's tag. For empty buckets, the text is
     * chosen by usage type (data or addons); any other type keeps the current text before the
     * empty state is shown.
     */
    public static void updateEmptyState(CustomizePlanFragment fragment, UsageType usageType, boolean isEmptyBuckets) {


        if (isEmptyBuckets) {
            EmptyStateView emptyStateView = (EmptyStateView) fragment.baseLayout.emptyView.getTag();
            if (usageType == UsageType.data)
                emptyStateView.setPrimaryText(R.string.customize_base_not_available);
            else if (usageType == UsageType.addons)
                emptyStateView.setPrimaryText(R.string.addon_no_data_msg);
            fragment.baseLayout.showEmptyState(true);
        } else {
            fragment.baseLayout.showEmptyState(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ClevertapUtils.INSTANCE.trackViewed(Item.Customize, Owner.Growth, null);
    }

    /**
     * Listeners go on before the load so the result delivered to dataListener is not missed.
     */
    @Override
    public void onStart() {
        super.onStart();
        setListenersEnabled(true);
        loadCustomizations(false);
    }

    /**
     * Mirrors onStart: listeners come off, and any unfinished load is dropped so onStart can issue
     * a new one.
     */
    @Override
    public void onStop() {
        super.onStop();
        setListenersEnabled(false);
        //disposable will load on start
        disposables.clear();
    }

    /**
     * After clear on stop the container is usually empty, so dispose runs only when requests
     * remain. Once disposed, a CompositeDisposable disposes anything added to it later.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        if (disposables != null && disposables.size() > 0 && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Pull-to-refresh logs a manual refresh event and reloads with the swipe spinner shown.
     */
    @Override
    public void onRefresh() {
        Analytics.Companion.getInstance().trackUserUiEvent("customizationManualRefresh", "Customization", "Manual Refresh");
        loadCustomizations(true);
    }

    /**
     * After the dialog's confirm, the shared loader is reset before reloading; loadCustomizations
     * also drops the stored dialog reference.
     */
    @Override
    public void onConfirm() {
        ListenerHub.instance.loaderRegistry.loader.reset();
        loadCustomizations(false);
    }

    @Override
    public final String getFragmentTag() {
        return "CustomizePlanFragment";
    }

    @Override
    public final String getScreenName() {
        return "Customize";
    }

    @Override
    public final String getToolbarTitle() {
        return getAppContext().getString(R.string.screen_customize_plan);
    }

}
