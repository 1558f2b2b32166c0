/*
 * Shows the leaderboard screen inside a BaseLayout with pull-to-refresh, an error view and a
 * no-connection banner. onStart registers profileCallback with the repository together with
 * mainHandler, then calls loadLeaderboard; onStop unregisters it and clears the pending work. On
 * success, onLeaderBoardLoaded stores the data, waits out the load timer, shows the content and
 * posts a LeaderboardDisplayTask 200 ms later to build or rebind the card container. On failure it
 * shows the error view, and adds a banner only if data was loaded before. The host activity must
 * implement LeaderboardListener, which is handed down to the cards.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsabex.api.model.account.LeaderBoardModel;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.core.controller.internal.InternalLayerException;
import com.alsabex.selfcare.core.di.GlideHelper;
import com.alsabex.selfcare.data.model.LeaderBoardScreenData;
import com.alsabex.selfcare.ui.leaderboard.LeaderboardCard;
import com.alsabex.selfcare.ui.leaderboard.LeaderboardCardContainer;
import com.alsabex.selfcare.ui.widget.HomeListView;
import com.alsabex.selfcare.util.CommonUtils;

import analytics.AnalyticsManager;
import base.BaseFragment;
import adapter.BaseInfoAdapter;
import base.BaseLayout;
import disposables.DisposableBag;
import io.reactivex.disposables.Disposable;
import app.support.ViewFinder;
import logging.AppLogger;
import app.listeners.DashboardDataListener;
import app.services2.OperationResult;
import widgets.StatusBannerView;

public class BonusLeaderboardFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LeaderboardCard.LeaderboardCardListener {
    public static final int DEFAULT_INDEX = 0;
    public LeaderboardCardContainer cardContainer;
    public BaseLayout baseLayout;
    public LeaderboardListener listener;
    public LeaderBoardScreenData screenData;
    public final DisposableBag disposables = new DisposableBag();
    /**
     * Retry from the error view reloads with false, so the swipe spinner is not forced on.
     */
    public final BaseLayout.RetryCallback refreshCallback = new BaseLayout.RetryCallback() {
        @Override
        public final void onRetry() {
            BonusLeaderboardFragment.this.loadLeaderboard(false);
        }
    };
    /**
     * Registered in onStart and removed in onStop, so results only arrive while the fragment is
     * started.
     */
    public final DashboardDataListener.Subscriber profileCallback = new DashboardDataListener.Subscriber() {
        @Override
        public final void onLeaderBoardLoaded(OperationResult operationResult, final LeaderBoardScreenData leaderBoardScreenData) {
            final BonusLeaderboardFragment fragment = BonusLeaderboardFragment.this;
            if (operationResult.success) {
                // screenData is stored even when null; onTabSelected later reads its lists, so it
                // relies on a non-null value from this success path.
                fragment.screenData = leaderBoardScreenData;
                // The screen counts as loaded for screenLoadTracker only when the referrer list
                // has entries; an empty or null list still sets hasLoadedData below.
                if (leaderBoardScreenData != null && !CommonUtils.isEmptyList(leaderBoardScreenData.leaderBoardList)) {
                    leaderBoardScreenData.leaderBoardList.size();
                    fragment.screenLoadTracker.markLoaded();
                }
                fragment.hasLoadedData = true;
                // loadTimer.startTime is set in loadLeaderboard, so remainingDelay holds back the
                // content reveal until the timer's time since the request start has passed.
                long delay = fragment.loadTimer.remainingDelay();
                fragment.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        AppLogger.TagLogger logger = AppLogger.tag("y");
                        logger.log("onProfileDataReceived profileDataModel " + leaderBoardScreenData);
                        fragment.hideNoConnectionBanner(fragment.baseLayout.swipeRefreshLayout, true);
                        fragment.baseLayout.swipeRefreshLayout.setRefreshing(false);
                        fragment.baseLayout.showContent();
                        // The cards are bound 200 ms after showContent, in a separate task that
                        // checks whether the activity is still usable.
                        fragment.mainHandler.postDelayed(new LeaderboardDisplayTask(fragment, leaderBoardScreenData), 200L);
                    }
                }, delay);
            } else {
                // hasLoadedData lets showError decide whether to replace old content, and
                // refreshCallback lets its retry reload the data.
                fragment.baseLayout.showError(fragment.refreshCallback, fragment.hasLoadedData, operationResult);
                SwipeRefreshLayout swipeRefreshLayout = fragment.baseLayout.swipeRefreshLayout;
                swipeRefreshLayout.setRefreshing(false);
                // The banner and error message appear only when earlier data is still on screen;
                // with no exception the banner gets HTTP code 0.
                if (fragment.hasLoadedData) {
                    InternalLayerException exception = operationResult.exception;
                    fragment.showNoConnectionBanner(exception != null ? exception.getHttpCode() : 0, fragment.baseLayout.swipeRefreshLayout);
                    fragment.showError(operationResult.status, exception);
                }
            }
        }
    };

    /**
     * The host activity must implement this, as onAttach enforces; it is passed through the card
     * container into every leaderboard item.
     */
    public interface LeaderboardListener {
        void onLeaderboardSelected(LeaderBoardModel leaderBoardModel, boolean z);
    }

    /**
     * An inner class, so it is created with fragment.new in LeaderboardDisplayTask; it adds no
     * items of its own.
     */
    public final class LeaderboardPagerAdapter extends BaseInfoAdapter {
        public LeaderboardPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }
    }

    @Override
    public final String getScreenCode() {
        return "y";
    }

    @Override
    public final String getScreenName() {
        return "Leaderboard";
    }

    @Override
    public final int getMenuResId() {
        return R.menu.menu_leaderboard;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.screen_leaderboard);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time instead of later, when the first leaderboard item would need the
        // listener.
        if (!(activity instanceof LeaderboardListener)) {
            throw new ClassCastException(activity.toString() + " must implement " + LeaderboardListener.class.getSimpleName());
        }
        this.listener = (LeaderboardListener) activity;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DisposableBag disposableBag = this.disposables;
        // Disposes only a non-empty bag that is not already disposed.
        if (disposableBag != null && disposableBag.size() > 0 && !this.disposables.disposed) {
            this.disposables.dispose();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The base layout must exist before the refresh listener is set and the content is
        // inflated, since both use its views.
        this.baseLayout = new BaseLayout(layoutInflater.inflate(R.layout.fragment_base_layout, viewGroup, false), GlideHelper.withFragment(this));
        this.baseLayout.swipeRefreshLayout.setOnRefreshListener(this);
        this.baseLayout.inflateContent(layoutInflater);
        HomeListView homeListView = this.baseLayout.listView;
        if (homeListView != null) {
            // listView may be missing from the inflated content, hence the null check.
            homeListView.expanded = true;
        }
        // The banner view lives in the layout's container, where the no-connection banner calls
        // look for it.
        StatusBannerView bannerView = new StatusBannerView(getActivity(), this.baseLayout.container);
        this.baseLayout.container.addView(bannerView);
        return this.baseLayout.rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Anything other than the info icon, or a fragment that is detached or has no activity,
        // falls through to the default handling.
        if (menuItem.getItemId() != R.id.menu_leaderboard_info_icon || !ViewFinder.isFragmentAlive(getActivity(), this) || getActivity() == null) {
            return super.onOptionsItemSelected(menuItem);
        }
        androidx.compose.animation.core.AnalyticsHelpers.openHelpArticle(getActivity(), "", String.valueOf(206510968L));
        return true;
    }

    @Override
    public final void onRefresh() {
        loadLeaderboard(true);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Handler handler = this.mainHandler;
        // The callback is registered before loading so a fast result still reaches
        // profileCallback.
        getHelper().getOrderApi().getRepository().addDashboardListenerWithHandler(this.profileCallback, handler);
        loadLeaderboard(false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        getHelper().getOrderApi().getRepository().removeDashboardListener(this.profileCallback);
        // Clears the tasks added by loadLeaderboard while keeping the bag usable for the next
        // onStart; onDestroy is where it is disposed.
        this.disposables.clear();
    }

    /**
     * Called by LeaderboardCard with the checked radio button id; it updates the empty state for
     * that tab's list and logs the view. Any other id, such as no tab checked, does nothing.
     */
    public final void onTabSelected(int i) {
        if (i == R.id.leaderboard_details_cardview_tabs_top_referrers) {
            baseLayout.setEmpty(this.screenData.leaderBoardList.isEmpty());
            AnalyticsManager.instance.trackEvent("Leaderboard Referral Viewed");
        } else if (i == R.id.leaderboard_details_cardview_tabs_golden_circle) {
            baseLayout.setEmpty(this.screenData.goldenCircleLeaderBoardList.isEmpty());
            AnalyticsManager.instance.trackEvent("Leaderboard Golden Circle Viewed");
        }
    }

    /**
     * z is true from a swipe refresh, where the spinner should stay visible, and false from
     * onStart and retry. Any open dialog is dismissed first, the start time feeds the delay in
     * profileCallback, and the returned Disposable is kept in disposables so that onStop and
     * onDestroy can cancel it.
     */
    public final void loadLeaderboard(boolean z) {
        baseLayout.onLoadStarted(this.hasLoadedData);
        androidx.appcompat.app.AlertDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
            this.dialog = null;
        }
        this.baseLayout.swipeRefreshLayout.setRefreshing(z);
        this.loadTimer.startTime = System.currentTimeMillis();
        Disposable task = getHelper().getAccountApi().getStorage().getLeaderboardScreenData();
        this.disposables.add(task);
    }
}
