/*
 * Bonus lists grouped by kind: data, calls and SMS. The constructor stores each list reference as
 * given, and each getter returns that same reference with no copy or null check.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.List;

public class BonusModel implements Serializable {
  private final List<BonusDataModel> mDataBonuses;
  private final List<BonusDataModel> mCallsBonuses;
  private final List<BonusDataModel> mSmsBonuses;

  public BonusModel(List<BonusDataModel> dataBonuses, List<BonusDataModel> callsBonuses, List<BonusDataModel> smsBonuses) {
    mDataBonuses = dataBonuses;
    mCallsBonuses = callsBonuses;
    mSmsBonuses = smsBonuses;
  }

  public final List<BonusDataModel> getDataBonuses() {
    return mDataBonuses;
  }

  public final List<BonusDataModel> getCallBonuses() {
    return mCallsBonuses;
  }

  public final List<BonusDataModel> getSmsBonuses() {
    return mSmsBonuses;
  }
}
