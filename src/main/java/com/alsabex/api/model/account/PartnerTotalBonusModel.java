package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * The total partner bonus: a double amount and its UnitType, both final.
 */
public class PartnerTotalBonusModel implements Serializable {
  public final double value;
  public final UnitType unit;

  public PartnerTotalBonusModel(double value, UnitType unit) {
    this.value = value;
    this.unit = unit;
  }
}
