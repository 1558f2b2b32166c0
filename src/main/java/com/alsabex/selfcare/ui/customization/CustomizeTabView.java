/*
 * A list adapter row that shows a confirm and reset bar for plan customization, fading it in while
 * the plan has pending changes and out otherwise. createView inflates or reuses the row and caches
 * a ViewHolder in the view tag, then calls updateUi to set the start state without animation.
 * bindData reruns updateUi with no change flagged. The click listener reaches the owning
 * CustomizeCardContainer through the callback and either resets the plan or builds a confirmation
 * dialog listing subscription changes for data, calls and sms addons. updateUi reads views, so it
 * needs createView to have run first.
 */
package com.alsabex.selfcare.ui.customization;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsabex.api.model.account.AddonType;
import com.alsabex.api.model.account.BillingCycle;
import com.alsabex.api.model.account.ExtraAddonModel;
import com.alsabex.api.model.account.SubscribeAction;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.ui.dialog.DialogHelper;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;
import com.alsabex.selfcare.util.CommonUtils;
import com.alsabex.selfcare.util.UsageFormatter;

import logging.AppLogger;
import app.referral.AddonSubscription;
import adapter.BaseListAdapter;
import customize.CustomizeState;
import actions.BoostListPurchaseAction;

import java.util.ArrayList;
import java.util.HashMap;

public final class CustomizeTabView extends BaseListAdapter {

    public int tabType = 0;

    /**
     * The click listener casts this to CustomizeCardContainer.CallbackImpl to reach the container,
     * and a null callback makes every click do nothing.
     */
    public final Callback callback;

    /**
     * Stays null until createView runs, so updateUi cannot be called before that.
     */
    public ViewHolder views;

    public CustomizeTabView(CustomizeCardContainer.CallbackImpl callback, int tabType) {
        this.callback = callback;
        this.tabType = tabType;
    }

    public final class ViewHolder {

        public final View confirmLayout;

        public final View confirmButton;

        public final View resetButton;

        /**
         * Finds the three views once per inflated root, so a reused row skips the lookups.
         */
        public ViewHolder(View root) {
            this.confirmLayout = root.findViewById(R.id.confirm_layout);
            this.confirmButton = root.findViewById(R.id.plan_confirm_button);
            this.resetButton = root.findViewById(R.id.plan_reset_button);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.customize_tab_view;
    }

    @Override
    public final View createView(View root, LayoutInflater inflater, ViewGroup container) {
        // A reused root already carries its holder in the tag set when it was first inflated.
        if (root == null) {
            root = inflater.inflate(getLayoutId(), container, false);
            this.views = new ViewHolder(root);
            root.setTag(this.views);
        } else {
            this.views = (ViewHolder) root.getTag();
        }

        // With isInitializing true, alpha and visibility are applied at once with no animation, so
        // a new row starts hidden.
        updateUi(false, true);
        return root;
    }

    @Override
    public final void bindData(BaseDataModel dataModel) {
        // The data model is not read; passing false fades the bar out and clears the button
        // listeners.
        updateUi(false, false);
    }

    public final void updateUi(boolean isPlanChanged, boolean isInitializing) {
        AppLogger.withTag("CustomizeTabView").debug("notifyUiOnPlanUpdate : isPlanChanged : " + isPlanChanged);
        // Listeners are attached only while the plan has changes, so the buttons ignore taps while
        // the bar is hidden.
        final View.OnClickListener listener = isPlanChanged ? this.clickListener : null;
        views.confirmButton.setOnClickListener(listener);
        views.resetButton.setOnClickListener(listener);

        final int animEndVisibility = isPlanChanged ? View.VISIBLE : View.GONE;
        // When hiding, the fade waits 200 ms and then runs for 800 ms. When showing, it starts at
        // once.
        final int startDelay = isPlanChanged ? 0 : 200;
        if (isInitializing) {
            this.views.confirmLayout.setAlpha(isPlanChanged ? 1 : 0);
        } else {
            final View confirmLayout = this.views.confirmLayout;
            // The end action sets GONE only after the fade-out finishes, so the bar stays laid out
            // while it fades.
            confirmLayout.animate()
                    .setDuration(800)
                    .setStartDelay(startDelay)
                    .alpha(isPlanChanged ? 1 : 0)
                    .withEndAction(() -> confirmLayout.setVisibility(animEndVisibility));
        }
        // When showing, VISIBLE is set right away so the fade-in can be seen. A non-initial hide
        // is left to the animation's end action.
        if (isInitializing || isPlanChanged) {
            this.views.confirmLayout.setVisibility(animEndVisibility);
        }
    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (callback == null) return;
            final int id = v.getId();
            if (id == R.id.plan_reset_button) {
                CustomizeCardContainer container = ((CustomizeCardContainer.CallbackImpl) callback).this$0;
                // Reapplies the container's current plan, which drops the customized selection.
                container.setPlan(container.currentPlan);
            } else if (id == R.id.plan_confirm_button) {
                CustomizeCardContainer container = ((CustomizeCardContainer.CallbackImpl) callback).this$0;
                // Confirm does nothing while the state has no changes.
                if (container.customizeState.hasChanges()) {
                    // When isAccountActive returns true, a contact dialog is shown in place of the
                    // update dialog.
                    if (DialogHelper.isAccountActive()) {
                        DialogHelper.showContactDialog(container.context);
                    } else {
                        String postfix = container.context.getString(R.string.monthly_postfix);
                        CommonActionDialog.ActionDialogConfig builder = new CommonActionDialog.ActionDialogConfig();
                        BillingCycle cycle = container.currentPlan.getBillingCycle();
                        // With no billing cycle, the disclaimer is formatted with an empty date.
                        String billingDate = cycle != null ? CommonUtils.formatDayMonth(cycle.getNextBillingDate()) : "";
                        String extraInfo = container.context.getString(R.string.plan_update_dialog_extra_info, billingDate);
                        builder.title = container.context.getString(R.string.plan_update_dialog_title);
                        builder.subTitle = container.context.getString(R.string.plan_update_dialog_subtitle);
                        builder.primaryButtonText = container.context.getString(R.string.customize_plan_update_confirm);
                        builder.disclaimer = extraInfo;
                        builder.secondaryText = postfix;

                        // Collect a subscribe/unsubscribe entry for every addon whose selection differs from the current one
                        CustomizeState state = container.customizeState;
                        ArrayList<AddonSubscription> changes = new ArrayList<>();
                        HashMap<AddonType, ExtraAddonModel> selectedAddons = state.selectedAddons;

                        AddonType data = AddonType.data;
                        ExtraAddonModel dataAddon = selectedAddons.get(data);
                        // An entry is added only when the selected addon differs from the current
                        // one. isRemoval chooses unsubscribe, otherwise subscribe, and the
                        // selected addon's id is sent either way. If only sms changed, the list
                        // holds one entry.
                        if (!CustomizeState.isSame(state.getCurrentAddon(data), dataAddon)) {
                            SubscribeAction action = CustomizeState.isRemoval(dataAddon) ? SubscribeAction.unsubscribe
                                    : SubscribeAction.subscribe;
                            changes.add(new AddonSubscription(data, action, dataAddon.getAddonId()));
                        }

                        AddonType calls = AddonType.calls;
                        ExtraAddonModel callsAddon = selectedAddons.get(calls);
                        if (!CustomizeState.isSame(state.getCurrentAddon(calls), callsAddon)) {
                            SubscribeAction action = CustomizeState.isRemoval(callsAddon) ? SubscribeAction.unsubscribe
                                    : SubscribeAction.subscribe;
                            changes.add(new AddonSubscription(calls, action, callsAddon.getAddonId()));
                        }

                        AddonType sms = AddonType.sms;
                        ExtraAddonModel smsAddon = selectedAddons.get(sms);
                        if (!CustomizeState.isSame(state.getCurrentAddon(sms), smsAddon)) {
                            SubscribeAction action = CustomizeState.isRemoval(smsAddon) ? SubscribeAction.unsubscribe
                                    : SubscribeAction.subscribe;
                            changes.add(new AddonSubscription(sms, action, smsAddon.getAddonId()));
                        }

                        // The change list becomes the dialog's pending purchase action.
                        builder.pendingAction = new BoostListPurchaseAction(changes);
                        builder.preText = UsageFormatter.formatPrice(state.getTotalPrice());
                        // Confirming the dialog is passed on to the container's dialogListener.
                        builder.onComplete = container.dialogListener::onConfirm;
                        builder.launch(container.context);
                    }
                }
            }
        }
    };

    /**
     * Declares no methods, so the click listener relies on the concrete CallbackImpl instead.
     */
    public interface Callback {
    }
}
