package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

/**
 * Immutable, Serializable banner data: the joined date and the earned bonus data, both fixed at
 * construction.
 */
public class BonusBannerModel implements Serializable {
  public final Date joinedDate;
  public final BonusDataModel earnedData;

  public BonusBannerModel(Date joinedDate, BonusDataModel earnedData) {
    this.joinedDate = joinedDate;
    this.earnedData = earnedData;
  }
}
