/*
 * An immutable pair of the user's plan and its plan summary; each getter returns the same object
 * as its public field.
 */
package com.alsabex.selfcare.data.model;

import app.referral.PlanSummary;

import com.alsabex.api.model.account.UserPlanModel;

import java.io.Serializable;

/** The customize-plan screen: the user's plan and the add-ons offered for it. */
public class CustomizeDataModel extends BaseDataModel implements Serializable {
  public final UserPlanModel userPlanModel;
  public final PlanSummary planSummary;

  public CustomizeDataModel(UserPlanModel userPlanModel, PlanSummary planSummary) {
    this.userPlanModel = userPlanModel;
    this.planSummary = planSummary;
  }

  /**
   * Gives the same reference as userPlanModel, for callers that use a getter.
   */
  public final UserPlanModel getUserPlan() {
    return userPlanModel;
  }

  public final PlanSummary getPlanSummary() {
    return planSummary;
  }
}
