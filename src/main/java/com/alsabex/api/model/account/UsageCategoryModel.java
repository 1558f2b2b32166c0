package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * One usage category: its UsageType, a double amount in unitType units, the total price, the price
 * per unit and a visible flag. All fields are final, and nothing ties priceTotal to the amount
 * times the per-unit price.
 */
public class UsageCategoryModel implements Serializable {
  public final UsageType type;
  public final double value;
  public final UnitType unitType;
  public final PriceModel priceTotal;
  public final PricePerUnit pricePerUnit;
  public final boolean visible;

  public UsageCategoryModel(UsageType type, double value, UnitType unitType, PriceModel priceTotal,
                            PricePerUnit pricePerUnit, boolean visible) {
    this.type = type;
    this.value = value;
    this.unitType = unitType;
    this.priceTotal = priceTotal;
    this.pricePerUnit = pricePerUnit;
    this.visible = visible;
  }
}
