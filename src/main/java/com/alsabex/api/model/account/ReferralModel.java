package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

/**
 * A referral record: an account number, bonusKb as an int, flags for whether the bonus was added
 * and whether the referral is valid, and the date added.
 */
public class ReferralModel implements Serializable {
  public final String accountNumber;
  public final int bonusKb;
  public final boolean bonusAdded;
  public final boolean valid;
  public final Date addedDate;

  public ReferralModel(String accountNumber, int bonusKb, boolean bonusAdded, boolean valid, Date addedDate) {
    this.accountNumber = accountNumber;
    this.bonusKb = bonusKb;
    this.bonusAdded = bonusAdded;
    this.valid = valid;
    this.addedDate = addedDate;
  }
}
