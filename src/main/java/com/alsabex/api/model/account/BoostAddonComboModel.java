package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * An immutable, Serializable amount kept as a double beside its UnitType, so fractions such as 1.5
 * survive, unlike BasicDataModel's int.
 */
public class BoostAddonComboModel implements Serializable {
  private final double mValue;
  private final UnitType mUnitType;

  public BoostAddonComboModel(double value, UnitType unitType) {
    mValue = value;
    mUnitType = unitType;
  }

  public final double getValue() {
    return mValue;
  }

  public final UnitType getUnitType() {
    return mUnitType;
  }
}
