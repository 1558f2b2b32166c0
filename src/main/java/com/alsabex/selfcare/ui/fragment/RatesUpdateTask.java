/*
 * Applies a loaded rates model to RatesFragment after a delay. If a presenter already exists, the
 * model is passed to it. Otherwise the non-null rate groups are gathered in a fixed order and
 * shown through a new RateCategoryAdapter.
 */
package com.alsabex.selfcare.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.api.model.account.RateContainerModel;
import com.alsabex.selfcare.data.model.RatesModel;

import java.util.ArrayList;

/**
 * Refreshes the model with new data, or if it is not set yet, initialize with new data.
 */
public final class RatesUpdateTask implements Runnable {
    public final RatesFragment fragment;
    public final RatesModel model;

    public RatesUpdateTask(RatesFragment fragment, RatesModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public final void run() {
        FragmentActivity activity = fragment.getActivity();
        // The task runs 200 ms after it is posted, so the activity is checked again here.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (fragment.ratePresenter != null) {
            /// already loaded, update the data
            fragment.ratePresenter.update(model);
        } else {
            /// initial data load

            ArrayList<RateContainerModel> models = new ArrayList<>();
            // The order is roaming, idd021, idd002, then gentwo, and null groups are skipped; for
            // example, only roaming and idd002 present gives two rows.
            if (model.roamingRates != null) {
                models.add(model.roamingRates);
            }

            if (model.idd021Rates != null) {
                models.add(model.idd021Rates);
            }

            if (model.idd002Rates != null) {
                models.add(model.idd002Rates);
            }

            if (model.gentwoRates != null) {
                models.add(model.gentwoRates);
            }

            /// show empty layout
            if ((model.roamingRates == null && model.idd021Rates == null && model.idd002Rates == null && model.gentwoRates == null)) {
                boolean active = (fragment.ratePresenter == null);
                fragment.layoutHolder.showLoading(active);
            }
            fragment.layoutHolder.homeListView.setAdapter(fragment.new RateCategoryAdapter(activity, models));
        }
    }
}
