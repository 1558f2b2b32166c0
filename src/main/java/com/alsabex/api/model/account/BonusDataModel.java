/*
 * Serializable bonus allowance entry: a value with its unit type, plus a date, id, usage type,
 * price and title.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

public class BonusDataModel implements Serializable {

  private static final long serialVersionUID = 1538956800L;

  /**
   * The fields are not final, but this class has no setters, so they keep their constructor
   * values.
   */
  private UnitType mUnitType;
  private UsageType mType;
  private String mId;
  private String title;
  private Date mDate;
  private PriceModel mPrice;
  private double mValue;

  public BonusDataModel(Date date, String id, double value, UsageType type,
                        PriceModel price, UnitType unitType, String description) {
    mDate = date;
    mId = id;
    mValue = value;
    mType = type;
    mPrice = price;
    mUnitType = unitType;
    // The description argument is stored as the title that getTitle returns.
    title = description;
  }

  public final UnitType getUnitType() {
    return mUnitType;
  }

  public final double getValue() {
    return mValue;
  }

  public final String getTitle() {
    return title;
  }
}
