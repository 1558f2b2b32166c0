/*
 * Shows rates for one country, named by an ISO code and a display name in the arguments, as a
 * pull-to-refresh list of rate categories. On start, ratesCallback is subscribed to the dashboard
 * repository through mainHandler, and loadRates asks account storage for the country's data. The
 * answer comes back through onRatesLoaded, not as a return value. A success posts a
 * RatesUpdateTask 200 ms later, a failure shows an error with a retry, and stopping unsubscribes
 * and clears pending requests.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.BaseInfoAdapter;
import base.BaseLayout;
import base.ListFragmentBase;
import com.alsabex.api.model.account.RateContainerModel;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.core.controller.internal.InternalLayerException;
import com.alsabex.selfcare.core.di.GlideHelper;
import com.alsabex.selfcare.data.model.RatesModel;
import com.alsabex.selfcare.ui.widget.HomeListView;
import com.alsabex.selfcare.util.ViewUtils;
import app.listeners.DashboardDataListener;
import logging.AppLogger;
import app.rates.RateCardListController;
import disposables.DisposableBag;
import app.services2.OperationResult;
import emptystate.EmptyStateView;

import java.util.ArrayList;

public class RatesFragment extends ListFragmentBase implements SwipeRefreshLayout.OnRefreshListener {

    public String countryName;
    public String countryIso;

    /**
     * Set by RateCategoryAdapter.getView on every bind, so it holds the presenter of the category
     * bound most recently; RatesUpdateTask uses its null state to tell a first load from an
     * update.
     */
    public RateCardListController ratePresenter;
    public final DisposableBag disposables = new DisposableBag();
    public final RatesRetryCallback retryAction = new RatesRetryCallback(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            countryIso = args.getString("country_iso");
            countryName = args.getString("country_name");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content must be inflated before homeListView and container are read below.
        layoutHolder = new BaseLayout(inflater.inflate(R.layout.fragment_base_layout, container, false), GlideHelper.withFragment(this));
        layoutHolder.swipeRefresh.setOnRefreshListener(this);
        layoutHolder.inflateContent(inflater);

        HomeListView home = layoutHolder.homeListView;
        if (home != null) {
            home.loadingState = true;
        }

        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            /// message shown when there are no rates
            EmptyStateView counterView = new EmptyStateView(getActivity(), 0, R.string.empty_rate_message);
            layoutHolder.container.addView(counterView);
        }

        androidx.compose.animation.core.AnalyticsHelpers.logEvent("roamingIDDCountryRatesViewed", "Country Rates",
                "Roaming/IDD Country Rates Viewed", countryName, 0);

        return layoutHolder.root;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering before loadRates keeps the listener in place when the request's result is
        // delivered, and passing mainHandler makes the callbacks run through that handler.
        getHelper().getOrderApi().getRepository().addDashboardListenerWithHandler(ratesCallback, mainHandler);
        loadRates(false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        getHelper().getOrderApi().getRepository().removeDashboardListener(ratesCallback);
        // Pending requests are cleared along with the listener removal; the next onStart calls
        // loadRates again, so a fresh request replaces any that was cleared.
        disposables.clear();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (disposables != null && disposables.size() > 0 && !disposables.disposed) {
            disposables.dispose();
        }
    }

    @Override
    public final boolean isToolbarBackEnabled() {
        return false;
    }

    @Override
    public final void onRefresh() {
        loadRates(true);
    }

    @Override
    public final String getToolbarTitle() {
        return countryName;
    }

    public final void loadRates(boolean isRefreshing) {
        // The placeholder is made visible only once a load has already succeeded (loaded is true).
        // Any open dialog is dismissed and dropped before the new request is made.
        layoutHolder.setPlaceholderVisible(loaded);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        // isRefreshing is true from a swipe (onRefresh) and false from onStart, so the spinner
        // shows only for loads the user starts.
        layoutHolder.swipeRefresh.setRefreshing(isRefreshing);
        disposables.add(getHelper().getAccountApi().getStorage().getStatesScreenData(countryIso));
    }

    /**
     * An empty adapter made with a null activity; it is set on each nested list after that list's
     * presenter binds to it.
     */
    public final class NestedRatesAdapter extends BaseInfoAdapter {
        protected NestedRatesAdapter() {
            super(null);
        }
    }

    public final class RateCategoryAdapter extends ArrayAdapter<RateContainerModel> {
        public final ArrayList<RateContainerModel> categories;
        public Context context;

        public RateCategoryAdapter(FragmentActivity activity, ArrayList<RateContainerModel> categories) {
            super(activity, 0, categories);
            this.categories = categories;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            context = parent.getContext();
            // A new row is inflated for every position and convertView is not reused, so each bind
            // builds a fresh nested list and presenter.
            View row = androidx.compose.animation.core.AdapterHelpers.inflate(parent, R.layout.rate_category_layout, parent, false);

            TextView title = (TextView) row.findViewById(zendesk.chat.R.id.title);
            TextView subtitle = (TextView) row.findViewById(R.id.subtitle);
            ListView listView = (ListView) row.findViewById(R.id.home_container);

            title.setText(categories.get(position).title);
            // The subtitle is hidden when the description is null or empty.
            if (categories.get(position).description != null && categories.get(position).description.length() > 0) {
                subtitle.setText(categories.get(position).description);
                subtitle.setVisibility(View.VISIBLE);
            } else {
                subtitle.setVisibility(View.GONE);
            }

            RateCardListController ratePresenter = new RateCardListController(getContext(), categories.get(position));
            RatesFragment.this.ratePresenter = ratePresenter;
            ratePresenter.bindTo(listView);

            NestedRatesAdapter adapter = new NestedRatesAdapter();
            listView.setAdapter(adapter);
            // The height is set after the adapter, so the nested list inside a row is measured
            // from its content.
            ViewUtils.setListViewHeightToContent(listView);
            return row;
        }
    }

    public final DashboardDataListener.Subscriber ratesCallback = new DashboardDataListener.Subscriber() {
        @Override
        public final void onRatesLoaded(OperationResult operationResult, RatesModel model) {
            // loaded becomes true on the first success and is never reset in this class; it
            // decides whether later failures also show a banner and popup.
            if (operationResult.success) {
                loaded = true;
                AppLogger.tag("d1").debug("onRatesDataReceived ratesModel " + model);
                hideNoConnectionBanner(layoutHolder.swipeRefresh, true);

                layoutHolder.swipeRefresh.setRefreshing(false);
                layoutHolder.showContent();

                // The update runs 200 ms after showContent, and RatesUpdateTask checks the
                // activity again because it may finish in between.
                mainHandler.postDelayed(new RatesUpdateTask(RatesFragment.this, model), 200L);

            } else {
                layoutHolder.showError(retryAction, loaded, operationResult);
                layoutHolder.swipeRefresh.setRefreshing(false);

                // Only when rates were already shown does a failure add the connection banner,
                // which uses the exception's HTTP code or 0 when there is no exception, and then
                // an error popup.
                if (loaded) {
                    int httpCode = 0;
                    InternalLayerException exception = operationResult.exception;
                    if (exception != null) {
                        httpCode = exception.getHttpCode();
                    }
                    showNoConnectionBanner(httpCode, layoutHolder.swipeRefresh);

                    /// show error popup
                    showError(operationResult.status, exception);
                }
            }
        }
    };

    @Override
    public final String getTagName() {
        return "d1";
    }

    @Override
    public final String getAnalyticsTitle() {
        return "Rates";
    }
}
