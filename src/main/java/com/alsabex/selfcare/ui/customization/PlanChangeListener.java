package com.alsabex.selfcare.ui.customization;

import com.alsabex.api.model.account.ExtraAddonModel;

/** Told when the user picks another add-on on a plan card's seek bar. */
public interface PlanChangeListener {
    void onPlanDataModify(ExtraAddonModel addon, boolean isChanged);
}
