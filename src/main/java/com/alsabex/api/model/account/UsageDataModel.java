package com.alsabex.api.model.account;

import java.io.Serializable;

public class UsageDataModel implements Serializable {
  private final UsageType mType;
  private final double mUsed;
  private final double mRemaining;
  private final UnitType mUnitType;

  public UsageDataModel(UsageType type, double used, double remaining, UnitType unitType) {
    mType = type;
    mUsed = used;
    mRemaining = remaining;
    mUnitType = unitType;
  }

  public final UsageType getType() {
    return mType;
  }

  public final double getUsed() {
    return mUsed;
  }

  public final double getRemaining() {
    return mRemaining;
  }

  /** The used amount in whole units, as the cards count it. */
  public final int getDataUsed() {
    return (int) mUsed;
  }

  /** The remaining amount in whole units, as the cards count it. */
  public final int getDataLeft() {
    return (int) mRemaining;
  }

  public final UnitType getUnitType() {
    return mUnitType;
  }
}
