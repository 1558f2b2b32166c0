package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

/**
 * An immutable partner bonus: a double amount, its UnitType and a date; PartnerCurrentCycleModel
 * holds one.
 */
public class PartnerBonusModel implements Serializable {
  public final double value;
  public final UnitType unit;
  public final Date date;

  public PartnerBonusModel(double value, UnitType unit, Date date) {
    this.value = value;
    this.unit = unit;
    this.date = date;
  }
}
