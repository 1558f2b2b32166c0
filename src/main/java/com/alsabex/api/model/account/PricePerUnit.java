package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * A PriceModel price paired with the UnitType it is charged per, both final.
 */
public class PricePerUnit implements Serializable {
  public final PriceModel price;
  public final UnitType unitType;

  public PricePerUnit(PriceModel price, UnitType unitType) {
    this.price = price;
    this.unitType = unitType;
  }
}
