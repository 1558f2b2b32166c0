/*
 * An immutable whole-number amount with its UnitType. getValue and getAmount both return the same
 * stored int.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;

public class BasicDataModel implements Serializable {
  private final int mValue;
  private final UnitType mUnit;

  public BasicDataModel(int value, UnitType unit) {
    mValue = value;
    mUnit = unit;
  }

  public final int getValue() {
    return mValue;
  }

  public final int getAmount() {
    return mValue;
  }

  public final UnitType getUnit() {
    return mUnit;
  }
}
