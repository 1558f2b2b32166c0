package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

/**
 * Immutable, Serializable bill: the PriceModel amount and the date it is due by.
 */
public class BillModel implements Serializable {
  public final PriceModel price;
  public final Date dueByDate;

  public BillModel(PriceModel price, Date dueByDate) {
    this.price = price;
    this.dueByDate = dueByDate;
  }
}
