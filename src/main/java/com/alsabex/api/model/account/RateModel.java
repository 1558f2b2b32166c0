package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * One priced rate: a title, a PriceModel price, and a unit kept as free text rather than a
 * UnitType.
 */
public class RateModel implements Serializable {
  public final String title;
  public final PriceModel price;
  public final String unit;

  public RateModel(String title, PriceModel price, String unit) {
    this.title = title;
    this.price = price;
    this.unit = unit;
  }
}
