/*
 * Boost add-on that extends ExtraAddonModel with display texts, an image URL, an order id,
 * free-boost and combo lists and several flags. The shared id, type, value, unit, price, date,
 * payment type and recurrence are handed to the parent constructor.
 */
package com.alsabex.api.model.account;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BoostAddonModel extends ExtraAddonModel {
  private static final long serialVersionUID = 1536200726L;
  public final List<String> freeBoostList;
  public final List<BoostAddonComboModel> boostComboList;
  private final AppType mAppType;
  private final String subTitle;
  private final String boostImageUrl;
  private final String title;
  private final String shortDescription;
  private final int mOrderId;
  private final boolean mIsAuto;
  private final boolean mRecurrent;
  private final boolean isUnlimited;
  private final boolean isDisabled;
  private final boolean isChargedUpfront;

  public BoostAddonModel(String id, AddonType type, double value, UnitType unitType,
                         PriceModel price, Date date, PaymentType paymentType, int orderId,
                         boolean recurrent, AppType appType, boolean isAuto,
                         ArrayList<String> freeBoostList, String boostImageUrl, String shortDescription,
                         String title, String subtitle, boolean isUnlimited, boolean isDisabled,
                         boolean isChargedUpfront, ArrayList<BoostAddonComboModel> boostComboList) {
    // The date reaches the parent here, whereas ExtraAddonModel's seven-argument constructor
    // passes null for it.
    super(id, type, value, unitType, price, date, paymentType, recurrent);

    mOrderId = orderId;
    // Recurrence is also kept in this class, and the overriding isRecurrent reads this copy; both
    // copies hold the same constructor value.
    mRecurrent = recurrent;
    mAppType = appType;
    mIsAuto = isAuto;
    // Both lists are stored by reference as passed in, and the fields are public, so callers can
    // change their contents.
    this.freeBoostList = freeBoostList;
    this.boostImageUrl = boostImageUrl;
    this.shortDescription = shortDescription;
    this.title=title;
    this.subTitle=subtitle;
    this.isUnlimited = isUnlimited;
    this.isDisabled = isDisabled;
    this.isChargedUpfront = isChargedUpfront;
    this.boostComboList=boostComboList;
  }

  @Override
  public final boolean isRecurrent() {
    return mRecurrent;
  }

  public final String getBoostImageUrl() {
    return boostImageUrl;
  }

  public final int getOrderId() {
    return mOrderId;
  }

  public final String getShortDescription() {
    return shortDescription;
  }

  public final String getSubTitle() {
    return subTitle;
  }

  public final String getTitle() {
    return title;
  }

  public final boolean isDisabled() {
    return isDisabled;
  }

  public final boolean isUnlimited() {
    return isUnlimited;
  }
}
