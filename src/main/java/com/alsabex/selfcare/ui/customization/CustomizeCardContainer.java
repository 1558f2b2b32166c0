/*
 * Builds the customize screen's cards into the base rate card in a fixed order and ties them
 * together through one shared CustomizeState. Each seek-bar card gets this container as its
 * PlanChangeListener, so a new pick arrives in onPlanDataModify. There it is recorded in the
 * state, and the confirm bar is updated from the state's change flag. update and setPlan replace
 * the model and reset the state, so any pending pick is dropped.
 */
package com.alsabex.selfcare.ui.customization;

import android.content.Context;

import com.alsabex.api.model.account.AddonType;
import com.alsabex.api.model.account.ExtraAddonModel;
import com.alsabex.api.model.account.UserPlanModel;
import com.alsabex.selfcare.data.model.CustomizeDataModel;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;

import base.BaseRateCard;
import cards.PlanCardData;
import customize.CustomizeState;

/**
 * The customize screen's cards: the plan card, one seek-bar card each for data, calls and SMS, then the confirm
 * and reset bar, which shows while the selection differs from the subscribed plan.
 */
public final class CustomizeCardContainer extends BaseRateCard implements PlanChangeListener {

    /**
     * Each card is added under its number, while findCard looks a card up by the enum itself.
     */
    public enum CardIds implements BaseRateCard.OrderedId {
        PLAN(0),
        DATA(1),
        CALLS(2),
        SMS(3),
        CONFIRM(4);

        private final int ordering;

        CardIds(int ordering) {
            this.ordering = ordering;
        }

        @Override
        public int getOrdering() {
            return ordering;
        }
    }

    /** The screen's hooks into the cards. */
    public interface CardListener {
    }

    /** Hands the confirm bar back to its container. */
    public static final class CallbackImpl implements CustomizeTabView.Callback {
        public final CustomizeCardContainer this$0;

        public CallbackImpl(CustomizeCardContainer container) {
            this.this$0 = container;
        }
    }

    /**
     * One state serves all three seek-bar cards, so hasChanges covers picks on data, calls and SMS
     * together.
     */
    public final CustomizeState customizeState = new CustomizeState();
    public final CommonActionDialog.ActionConfirmListener dialogListener;
    public final CardListener cardListener;
    public final CustomizeTabView tabView;
    public CustomizeDataModel model;
    public UserPlanModel currentPlan;

    public CustomizeCardContainer(Context context, CustomizeDataModel model,
            CommonActionDialog.ActionConfirmListener dialogListener, CardListener cardListener) {
        super(context);
        this.dialogListener = dialogListener;
        this.cardListener = cardListener;
        this.model = model;
        this.currentPlan = model.getUserPlan();
        // Reset before the cards are built, so they start from the subscribed plan with nothing
        // picked.
        customizeState.reset(model);
        addItem(CardIds.PLAN.getOrdering(), new PlanCardData(), false);
        addItem(CardIds.DATA.getOrdering(),
                new CustomizePlanItem(context, model, AddonType.data, this, customizeState), false);
        addItem(CardIds.CALLS.getOrdering(),
                new CustomizePlanItem(context, model, AddonType.calls, this, customizeState), false);
        addItem(CardIds.SMS.getOrdering(),
                new CustomizePlanItem(context, model, AddonType.sms, this, customizeState), false);
        tabView = new CustomizeTabView(new CallbackImpl(this), 0);
        addItem(CardIds.CONFIRM.getOrdering(), tabView, true);
    }

    public final adapter.BaseListAdapter findCard(CardIds id) {
        return getItem(id);
    }

    /** Takes new data: the cards show the plan as subscribed again. */
    public final void update(CustomizeDataModel model) {
        this.model = model;
        this.currentPlan = model.getUserPlan();
        // The state is reset before bindData, so the cards bind to the new model with no pick left
        // over from the old one.
        customizeState.reset(model);
        bindData(model);
    }

    /** Drops the pending selection and shows the given plan. */
    public final void setPlan(UserPlanModel plan) {
        // Keeps the current plan summary, swaps only the plan and then goes through update.
        update(new CustomizeDataModel(plan, model.getPlanSummary()));
    }

    @Override
    public final void onPlanDataModify(ExtraAddonModel addon, boolean isChanged) {
        // A null add-on leaves the state as it was, but the confirm bar is still refreshed.
        if (addon != null) {
            customizeState.select(addon.getAddonType(), addon);
        }
        tabView.updateUi(customizeState.hasChanges(), false);
    }
}
