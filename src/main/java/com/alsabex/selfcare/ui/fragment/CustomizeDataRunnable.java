/*
 * Applies a loaded customization model to the fragment's card list. On its first run for a
 * fragment it builds the card container, stores it on the fragment and attaches it to the list
 * view. Later runs only pass the new model to the existing container's update.
 */
package com.alsabex.selfcare.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.selfcare.data.model.CustomizeDataModel;
import com.alsabex.selfcare.ui.customization.CustomizeCardContainer;

public final class CustomizeDataRunnable implements Runnable {

    public final CustomizePlanFragment fragment;

    public final CustomizeDataModel model;

    public CustomizeDataRunnable(CustomizePlanFragment fragment, CustomizeDataModel model) {

        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void run() {

        CustomizePlanFragment fragment = this.fragment;
        FragmentActivity activity = fragment.getActivity();
        //activity needs to be alive
        if (activity != null && !activity.isFinishing()) {

            CustomizeCardContainer container = fragment.cardContainer;
            CustomizeDataModel model = this.model;
            // The container lives on the fragment, so only the first delivery builds and attaches
            // one. Building it on every run would attach another container to the same list view.
            if (container != null) {
                container.update(model);
            } else {
                container = new CustomizeCardContainer(activity, model, fragment, fragment.cardListener);
                fragment.cardContainer = container;
                container.attachTo(fragment.baseLayout.listView);
            }
        }
    }
}
