/*
 * Serializable add-on with an id, type, value, unit, price, optional date, payment type and
 * recurrence. Lists of add-ons sort by ascending value, and the seven-argument constructor
 * delegates to the full one with a null date.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

public class ExtraAddonModel implements Comparable, Serializable {

  private static final long serialVersionUID = 1534204800L;

  private final AddonType mAddonType;
  private final PaymentType mPaymentType;
  private final String mAddonId;
  private final UnitType mUnitType;
  private final Date mDate;
  private final PriceModel mPrice;
  private final boolean mIsRecurrent;
  private final double mValue;

  public ExtraAddonModel(String id, AddonType addonType, double value,
                         UnitType unitType, PriceModel price, PaymentType paymentType,
                         boolean isRecurrent) {
    this(id, addonType, value, unitType, price, null, paymentType, isRecurrent);
  }

  @Override
  public final int compareTo(Object another) {
    // Compares values in ascending order, so 1.0 against 2.0 gives -1. The constructor turns NaN
    // into 0, so == never meets NaN here. An argument of any other type makes the cast throw
    // ClassCastException.
    double result = ((ExtraAddonModel) another).mValue;
    return result == mValue ? 0 : mValue < result ? -1 : 1;
  }

  public final String getAddonId() {
    return mAddonId;
  }

  public final AddonType getAddonType() {
    return mAddonType;
  }

  public final PaymentType getPaymentType() {
    return mPaymentType;
  }

  public final PriceModel getPrice() {
    return mPrice;
  }

  public final UnitType getUnitType() {
    return mUnitType;
  }

  public final double getValue() {
    return mValue;
  }

  /**
   * Not final, so BoostAddonModel can override it.
   */
  public boolean isRecurrent() {
    return mIsRecurrent;
  }

  public ExtraAddonModel(String id, AddonType type, double value, UnitType unitType,
                         PriceModel price, Date date, PaymentType paymentType,
                         boolean isRecurrent) {
    mAddonId = id;
    mAddonType = type;
    // NaN is stored as 0 so that getValue and compareTo always work with a number.
    mValue = Double.isNaN(value) ? 0 : value;
    mUnitType = unitType;
    mPrice = price;
    mDate = date;
    mPaymentType = paymentType;
    mIsRecurrent = isRecurrent;
  }
}
