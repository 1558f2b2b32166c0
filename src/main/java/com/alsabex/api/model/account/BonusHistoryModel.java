/*
 * One entry of the bonus history: id, BonusType, data amount, added and expiry dates, title, image
 * id and five free metadata strings. Every field is final and set by the constructor except
 * leaderboardIncluded. compareTo orders entries by bonusAddedDate, with the newest first.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

public class BonusHistoryModel implements Comparable<BonusHistoryModel>, Serializable {
  public final String id;
  public final BonusType bonusType;
  public final BasicDataModel bonusData;
  public final Date bonusAddedDate;
  public final Date validUntil;
  public final String metadata1;
  public final String metadata2;
  public final String metadata3;
  public final String metadata4;
  public final String metadata5;
  public final String title;
  public final String bonusImageId;
  /**
   * This is the only mutable field. The constructor never sets it, so it starts as false until a
   * caller assigns it.
   */
  public boolean leaderboardIncluded;

  public BonusHistoryModel(String id, BonusType bonusType, BasicDataModel bonusData, Date bonusAddedDate,
                           Date validUntil, String metadata1, String metadata2, String metadata3,
                           String metadata4, String metadata5, String title, String bonusImageId) {
    this.id = id;
    this.bonusType = bonusType;
    this.bonusData = bonusData;
    this.bonusAddedDate = bonusAddedDate;
    this.validUntil = validUntil;
    this.metadata1 = metadata1;
    this.metadata2 = metadata2;
    this.metadata3 = metadata3;
    this.metadata4 = metadata4;
    this.metadata5 = metadata5;
    this.title = title;
    this.bonusImageId = bonusImageId;
  }

  /** Newest first, as the other dated models sort. */
  @Override
  public final int compareTo(BonusHistoryModel other) {
    // Either date missing makes the pair compare as equal instead of throwing.
    if (bonusAddedDate == null || other.bonusAddedDate == null) {
      return 0;
    }
    return other.bonusAddedDate.compareTo(bonusAddedDate);
  }
}
