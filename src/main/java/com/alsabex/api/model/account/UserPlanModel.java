/*
 * Bundles a subscriber's plan state into one Serializable snapshot: the basic plan, bill, billing
 * cycle, subscribed add-on, auto-boost model and lockdown delay, each set once by the constructor.
 * Serializing it also serializes every non-null referenced model, so those types must be
 * Serializable as well.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;

public class UserPlanModel implements Serializable {
  private final BasicPlanModel mBasicPlan;
  private final BillModel mBill;
  private final BillingCycle mBillingCycle;
  private final SubscribedAddon mSubscribedAddon;
  private final AutoBoostModel mAutoBoost;
  /** Seconds the plan stays locked after a change (the response's "monkey"). */
  public final long lockdownDelay;

  /**
   * Keeps each argument as passed, nulls included; note that lockdownDelay comes before autoBoost
   * in the argument order.
   */
  public UserPlanModel(BasicPlanModel basicPlan, BillModel bill, BillingCycle billingCycle,
                       SubscribedAddon subscribedAddon, long lockdownDelay, AutoBoostModel autoBoost) {
    mBasicPlan = basicPlan;
    mBill = bill;
    mBillingCycle = billingCycle;
    mSubscribedAddon = subscribedAddon;
    this.lockdownDelay = lockdownDelay;
    mAutoBoost = autoBoost;
  }

  public final BasicPlanModel getBasicPlan() {
    return mBasicPlan;
  }

  public final BillingCycle getBillingCycle() {
    return mBillingCycle;
  }

  public final SubscribedAddon getSubscribedAddon() {
    return mSubscribedAddon;
  }
}
