/*
 * Runnable that CustomizePlanItem.createView posts to show the customize-plan tooltip on the
 * card's layout, with its title and message taken from string resources. Closing the tip stores
 * tooltip_customize_plan as true, and createView checks that flag before scheduling the tip again.
 */
package com.alsabex.selfcare.ui.customization;

import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.data.local.application.AppPreferences;

import app.callbacks2.ListenerHub;
import app.tooltip.TipCloseListener;

public final class PlanTooltipTask implements Runnable {
    public final AppPreferences prefs;
    public final CustomizePlanItem planItem;

    public PlanTooltipTask(CustomizePlanItem planItem, AppPreferences prefs) {
        this.planItem = planItem;
        this.prefs = prefs;
    }

    @Override
    public final void run() {
        TipCloseListener closeListener = new TipCloseListener() {
            @Override
            public final void onClose() {
                prefs.putBoolean("tooltip_customize_plan", true);
            }
        };
        // The anchor comes from planItem.viewHolder when the task runs, not when it was posted.
        ListenerHub.instance.getLoaderRegistry().getListenerProxy()
                .showTip(this.planItem.viewHolder.cardLayout,
                        this.planItem.context.getString(R.string.tooltip_customize_plan_message),
                        this.planItem.context.getString(R.string.tooltip_customize_plan_title), closeListener);
    }
}
