/*
 * An available bonus: ids, product name, expiry, data amount and the date it was added, all final
 * and Serializable. Sorting goes through compareTo on addedDate, with the newest first.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

public class AvailableBonusModel implements Comparable<AvailableBonusModel>, Serializable {
  public final String id;
  public final String productId;
  public final String productName;
  public final Date validUntil;
  public final BasicDataModel data;
  public final Date addedDate;

  public AvailableBonusModel(String id, String productId, String productName, Date validUntil,
                             BasicDataModel data, Date addedDate) {
    this.id = id;
    this.productId = productId;
    this.productName = productName;
    this.validUntil = validUntil;
    this.data = data;
    this.addedDate = addedDate;
  }

  /** Newest first, as the other dated models sort. */
  @Override
  public final int compareTo(AvailableBonusModel other) {
    // A missing date on either side makes the pair compare as equal (0) rather than throwing.
    if (addedDate == null || other.addedDate == null) {
      return 0;
    }
    // The arguments are swapped so that a later date sorts first: if other is earlier than this,
    // the result is negative and this goes ahead.
    return other.addedDate.compareTo(addedDate);
  }
}
