package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

/**
 * Immutable, Serializable unlimited boost window, from its start date to its expiry date; neither
 * date is checked for null.
 */
public class BoostUnlimitedModel implements Serializable {
  public final Date startDate;
  public final Date expiryDate;

  public BoostUnlimitedModel(Date startDate, Date expiryDate) {
    this.startDate = startDate;
    this.expiryDate = expiryDate;
  }
}
