package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * Immutable, Serializable auto-boost state: an enabled flag, a PriceModel price and a
 * BasicDataModel amount, set once.
 */
public class AutoBoostModel implements Serializable {
  public final boolean enabled;
  public final PriceModel price;
  public final BasicDataModel data;

  public AutoBoostModel(boolean enabled, PriceModel price, BasicDataModel data) {
    this.enabled = enabled;
    this.price = price;
    this.data = data;
  }
}
