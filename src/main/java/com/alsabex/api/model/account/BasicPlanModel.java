/*
 * Immutable, serializable snapshot of a plan's call, data and SMS allowances, with its price,
 * unlimited flags and boost details. The constructor sets every field once, and a few getters read
 * them.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;

public class BasicPlanModel implements Serializable {

  private static final long serialVersionUID = 1534204800L;
  /**
   * Java serialization of this object succeeds only if every referenced model type is itself
   * serializable.
   */
  private final BasicDataModel mCalls;
  private final BasicDataModel mData;
  private final BasicDataModel mSms;

  private final BoostUnlimitedModel mBoostUnlimitedModel;

  private final PriceModel mPrice;
  private final boolean mComponentChanged;
  private final boolean mUnlimitedData;
  private final boolean mUnlimitedIncoming;
  private final boolean mUnlimitedOutgoing;

  /**
   * The arguments come in the order data, sms, calls, which differs from the field order. All
   * three are BasicDataModel, so a swap compiles without error.
   */
  public BasicPlanModel(BasicDataModel data, BasicDataModel sms, BasicDataModel calls,
                        PriceModel price, boolean componentChanged, boolean unlimitedData,
                        boolean unlimitedIncoming, boolean unlimitedOutgoing,
                        BoostUnlimitedModel boostUnlimitedModel) {
    mData = data;
    mSms = sms;
    mCalls = calls;
    mPrice = price;
    mComponentChanged = componentChanged;
    mUnlimitedData = unlimitedData;
    mUnlimitedIncoming = unlimitedIncoming;
    mUnlimitedOutgoing = unlimitedOutgoing;
    mBoostUnlimitedModel = boostUnlimitedModel;
  }

  public final BasicDataModel getCalls() {
    return mCalls;
  }

  public final BasicDataModel getData() {
    return mData;
  }

  public final BasicDataModel getSms() {
    return mSms;
  }

  public final boolean isComponentChanged() {
    return mComponentChanged;
  }

  public final boolean isUnlimitedData() {
    return mUnlimitedData;
  }
}
