/*
 * Dialog that loads the available boost add-ons and lists them with swipe-to-refresh. onCreate
 * builds a BaseLayout presenter and sizes the content area. It then registers addonListener with
 * the order repository on this dialog's handler and starts loadBoosts(). The load result reaches
 * onBoostAddonsLoaded, which either shows the content and posts the list to a TaskRunnable or
 * shows an error whose retry loads again. Header texts and the toolbar colour come from the static
 * BoostDialogState when it sets them, and from resources otherwise.
 */
package com.alsabex.selfcare.ui.dialog.boost;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.compose.animation.core.AnalyticsHelpers;
import androidx.navigation.CustomizePlanZipper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.api.model.account.ExtraAddonModel;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.core.di.GlideHelper;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;
import com.alsabex.selfcare.ui.dialog.common.CommonDialogBase;
import com.alsabex.selfcare.util.ViewUtils;

import disposables.DisposableBag;
import io.reactivex.disposables.Disposable;
import app.callbacks2.ListenerHub;
import adapter.BaseInfoAdapter;
import base.BaseLayout;
import lists.BoostAddonComparator;
import logging.AppLogger;
import app.listeners.DashboardDataListener;
import app.services2.OperationResult;
import ui.TaskRunnable;
import shop.analytics.ShopTracker;
import emptystate.EmptyStateView;

import java.util.Collections;
import java.util.List;

public class BoostPurchaseDialog extends BaseDialog implements SwipeRefreshLayout.OnRefreshListener {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Holds the disposable from each loadBoosts() call; it is cleared in onStop and disposed in
     * onDestroy.
     */
    public final DisposableBag disposables = new DisposableBag();

    public BaseLayout presenter;

    /**
     * Set after the first successful load and never reset here; it is passed to showLoading and
     * showError to tell them whether a load has already succeeded.
     */
    public boolean loaded;
    /**
     * Set by BoostSelectRunnable when a row is chosen and read by trackingRunnable.
     */
    public BoostAddonModel selectedBoost;

    public final BaseLayout.RetryListener boostListener = new BaseLayout.RetryListener() {
        @Override
        public final void onRetry() {
            loadBoosts();
        }
    };

    /**
     * Given to the purchase dialog as its onComplete. It logs analytics for selectedBoost when one
     * is set, then always calls showBoostAddon, even when selectedBoost is null.
     */
    public final Runnable trackingRunnable = new Runnable() {
        @Override
        public final void run() {
            final ExtraAddonModel boost = selectedBoost;
            if (boost != null) {
                final PriceModel priceModel = boost.getPrice();
                final double value = boost.getValue();
                final String addonId = boost.getAddonId();
                final double price = priceModel.getValue();
                final float dataValue = (float) value;
                AppLogger.tag("AnalyticsManagerCommon")
                        .log(CustomizePlanZipper.appendBoth(new StringBuilder("trackBoost: price=").append(price).append(", dataValue=").append(dataValue),
                                ", ecId=", addonId));
                final String dataValueText = AnalyticsHelpers.formatDecimal(dataValue);
                // prices are reported in cents
                final double centsFactor = 100;
                // A price of exactly 0.0 picks the free-boost label, and the amount is sent in
                // cents: 2.5 becomes (int) 250.0, which is 250.
                AnalyticsHelpers.logEvent("boostDataAdded", "Boost",
                        price == 0.0 ? "Free Boost Data Added" : "Boost Data Added", dataValueText, (int) (price * centsFactor));
                AnalyticsHelpers.logEvent("notificationItemTapAction", "Notification", "Boost Purchase", AnalyticsHelpers.formatDecimal((float) boost.getValue()),
                        (int) (priceModel.getValue() * centsFactor));
            }

            ListenerHub.instance.loaderRegistry.getListenerProxy().showBoostAddon(selectedBoost, true);
        }
    };

    public interface BoostPurchaseListener {

    }

    /**
     * Gives rows and runnables outside the dialog a way back to this instance;
     * PurchaseCompleteRunnable and BoostSelectRunnable both reach the dialog through getDialog().
     */
    public final class BoostPurchaseCallback implements BoostPurchaseListener {
        public BoostPurchaseDialog getDialog() {
            return BoostPurchaseDialog.this;
        }
    }

    public static final class BoostDialogState extends CommonDialogBase {
        public static BoostDialogState defaultState;

        public boolean boostEnabled;
    }

    /**
     * Read once when the dialog is constructed, so the static default must be set before then. If
     * it is null, every getter falls back to its resource default and isBoostEnabled returns
     * false.
     */
    public final BoostDialogState state = BoostDialogState.defaultState;

    public final BoostPurchaseCallback purchaseCallback = new BoostPurchaseCallback();

    public final DashboardDataListener.Subscriber addonListener = new DashboardDataListener.Subscriber() {
        @Override
        public final void onBoostAddonsLoaded(final OperationResult operationResult, final List<? extends BoostAddonModel> result) {
            // The refresh spinner stops first, whether the load succeeded or failed.
            presenter.swipeRefresh.setRefreshing(false);

            if (operationResult.success) {
                presenter.showContent();
                loaded = true;

                // On success, the loaded list goes to a TaskRunnable 400 ms later on the same
                // handler.
                handler.postDelayed(new TaskRunnable(BoostPurchaseDialog.this, 1, result), 400L);
            } else {
                // The retry in boostListener calls loadBoosts() again.
                presenter.showError(boostListener, loaded, operationResult);
            }
        }
    };

    @Override
    public final String getDialogTitle() {
        final CommonDialogBase state = this.state;
        String result = "";

        if ((state != null) && !(TextUtils.isEmpty(state.title))) {
            result = state.title;
        }

        return result;
    }

    @Override
    public final String getSubtitle() {
        String result;

        final CommonDialogBase state = this.state;
        if ((state != null) && !(TextUtils.isEmpty(state.subtitle))) {
            result = state.subtitle;
        } else {
            result = getString(R.string.boost_dialog_subtitle);
        }

        return result;
    }

    @Override
    public final String getHeaderTitle() {
        String result = null;

        final CommonDialogBase state = this.state;
        if ((state != null) && !(TextUtils.isEmpty(state.headerTitle))) {
            result = state.headerTitle;
        } else {
            result = getString(R.string.generic_boost_dialog_title);
        }

        return result;
    }

    @Override
    public final int getToolbarColor() {
        final CommonDialogBase state = this.state;
        final int result;

        // Only a positive resource id overrides the colour; 0 or a negative value falls back to
        // the default toolbar background.
        if ((state != null) && (state.toolbarColor > 0)) {
            result = state.toolbarColor;
        } else {
            result = R.color.ncl_toolbar_bg_color;
        }

        return result;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_base_layout;
    }

    @Override
    public final boolean hasNavigation() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new BaseLayout(findViewById(android.R.id.content),
                GlideHelper.withActivity(BoostPurchaseDialog.this));

        presenter.loadingView.setVisibility(View.GONE);

        final RelativeLayout baseLayout = findViewById(R.id.base_layout);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseLayout.getLayoutParams();
        // Fixes the list area at 202 dp tall with an 8 dp bottom margin, converted to pixels for
        // the screen density. The params are changed in place and then reapplied with
        // setLayoutParams.
        layoutParams.height = ViewUtils.dpToPx(getApplicationContext(), 202);
        layoutParams.bottomMargin = ViewUtils.dpToPx(getApplicationContext(), 8);
        presenter.emptyView.setVisibility(View.GONE);
        baseLayout.setLayoutParams(layoutParams);
        baseLayout.setBackgroundResource(R.color.white);

        presenter.infoAdapter.enabled = true;

        presenter.swipeRefresh.setOnRefreshListener(this);

        // header
        View header = headerHolder.view;
        // The header is shown only when the title is non-empty, and then with its bottom padding
        // removed.
        if (!TextUtils.isEmpty(getDialogTitle())) {
            header.setVisibility(View.VISIBLE);
            header.setPadding(header.getPaddingLeft(), header.getPaddingTop(), header.getPaddingRight(), 0);
        } else {
            header.setVisibility(View.GONE);
        }

        EmptyStateView counterView = new EmptyStateView(getApplicationContext(), 0, R.string.boost_not_available_message);
        presenter.contentContainer.addView(counterView);

        // The listener is registered before loadBoosts() so it is already in place when the first
        // result comes back; onDestroy removes it.
        AmApplication.getInstance().getAppSettings().getOrderApi().getRepository()
                .addDashboardListenerWithHandler(addonListener, handler);

        loadBoosts();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // unregister boost load listener
        AmApplication.getInstance().getAppSettings().getOrderApi().getRepository()
                .removeDashboardListener(addonListener);

        // Disposes only when the bag holds something and has not been disposed already.
        if (disposables != null && disposables.size() > 0) {
            if (!disposables.disposed) {
                disposables.dispose();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        disposables.clear();
    }

    @Override
    public final boolean isBoostEnabled() {
        final BoostDialogState state = this.state;
        return state != null ? state.boostEnabled : false;
    }

    @Override
    public final void onRefresh() {
        loadBoosts();
    }

    public final void loadBoosts() {
        // Shows the loading state and then starts the request. The returned Disposable goes into
        // the bag so onStop and onDestroy can cancel the request.
        presenter.showLoading(loaded);
        Disposable disposable = AmApplication.getInstance().getAppSettings().getAccountApi().getStorage().getBoostAvailableDetails();
        disposables.add(disposable);
    }

    /**
     * Sorts the given list in place with BoostAddonComparator, which changes the caller's list
     * order, and then adds one BoostListAdapter row per add-on. All rows share the current
     * ShopTracker and the callback, and a null list gives an empty adapter.
     */
    public final class BoostAdapter extends BaseInfoAdapter {
        public BoostAdapter(final Context context, final List<BoostAddonModel> addons, final BoostPurchaseCallback listener) {
            super(context);
            if (addons != null) {
                // Sorting
                Collections.sort(addons, new BoostAddonComparator());
                for (BoostAddonModel addon : addons) {
                    BoostListAdapter adapter = new BoostListAdapter(context, BoostPurchaseDialog.this.shopTracker.getValue(), addon, listener);
                    addItem(adapter);
                }
            }
        }

        @Override
        public final boolean isEmpty() {
            return getCount() == 0;
        }
    }

    /**
     * Created on the constructing thread's looper. It runs the delayed list update, carries the
     * repository's listener callbacks and is used by PurchaseCompleteRunnable.
     */
    public final Handler handler = new Handler();
}
