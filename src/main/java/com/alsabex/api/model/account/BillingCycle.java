package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

public class BillingCycle implements Serializable {
  public final Date startDate;
  public final Date endDate;
  public final Date currentDate;

  public BillingCycle(Date startDate, Date endDate, Date currentDate) {
    this.startDate = startDate;
    this.endDate = endDate;
    this.currentDate = currentDate;
  }

  /** The next bill falls due when the current cycle ends. */
  public final Date getNextBillingDate() {
    return endDate;
  }
}
