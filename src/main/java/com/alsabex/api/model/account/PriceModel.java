/*
 * Immutable, serializable price made of a prefix, a numeric value, a postfix and a discount.
 * actualValue keeps the value as received, while mValue holds the same value with NaN replaced by
 * 0.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;

public class PriceModel implements Serializable {

  private static final long serialVersionUID = 1534204800L;
  private final String mPrefix;
  private final String mPostfix;
  private final double mValue;
  private final double mDiscount;
  private final double actualValue;

  public final String getPrefix() {
    return mPrefix;
  }

  /**
   * Copy constructor; a null argument throws NullPointerException. actualValue comes from the
   * source's mValue, so copying a price built from NaN gives an actualValue of 0.
   */
  public PriceModel(PriceModel priceModel) {
    mPrefix = priceModel.mPrefix;
    mValue = priceModel.mValue;
    mPostfix = priceModel.mPostfix;
    mDiscount = priceModel.mDiscount;
    actualValue = priceModel.mValue;
  }

  public final double getActualValue() {
    return actualValue;
  }

  public final double getDiscount() {
    return mDiscount;
  }

  public final String getPostfix() {
    return mPostfix;
  }

  public final double getValue() {
    return mValue;
  }

  @Override
  public final String toString() {
    // actualValue does not appear in this text.
    return "PriceModel{"
        + "mPrefix='"
        + mPrefix
        + '\''
        + ", mValue="
        + mValue
        + ", mPostfix='"
        + mPostfix
        + '\''
        + ", mDiscount="
        + mDiscount
        + '}';
  }

  public PriceModel(String prefix, double value, String postfix, double discount) {
    mPrefix = prefix;
    // Only mValue replaces NaN with 0; actualValue keeps the raw input. NaN in gives getValue()
    // 0.0 and getActualValue() NaN. The discount is stored unchanged.
    mValue = Double.isNaN(value) ? 0 : value;
    mPostfix = postfix;
    mDiscount = discount;
    actualValue = value;
  }
}
