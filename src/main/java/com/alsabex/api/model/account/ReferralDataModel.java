/*
 * Immutable, serializable referral state. It holds a status code, the current and old referral
 * codes, the discount and waive prices, bonus data for referrals and for the first referral with
 * their recurrence flags, the list of referrals and the texts used for sharing. All values are
 * public final fields set once in the constructor.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReferralDataModel implements Serializable {

  private static final long serialVersionUID = 1534204800L;
  public final String referralCode;
  public final PriceModel discountPrice;
  public final BasicDataModel bonusDataModel;
  public final List<ReferralModel> referralModelList;
  public final ShareDetails shareDetails;
  public final PriceModel waivePrice;
  public final String oldReferralCode;
  public final boolean isRecurrent;
  public final boolean firstReferralIsRecurrent;
  public final BasicDataModel firstReferralBonusDataModel;
  public final int statusCode;
  /**
   * Several arguments share a type, so their order matters: bonusDataModel comes before
   * firstReferralBonusDataModel, isRecurrent before firstReferralIsRecurrent, and discountPrice
   * before waivePrice.
   */
  public ReferralDataModel(int statusCode, String referralCode,
                           PriceModel discountPrice, BasicDataModel bonusDataModel, boolean isRecurrent,
                           BasicDataModel firstReferralBonusDataModel, boolean firstReferralIsRecurrent,
                           ArrayList<ReferralModel> referralModelList, ShareDetails shareDetails,
                           PriceModel waivePrice, String oldReferralCode) {
    this.statusCode = statusCode;
    this.referralCode = referralCode;
    this.discountPrice = discountPrice;
    this.bonusDataModel = bonusDataModel;
    this.firstReferralBonusDataModel = firstReferralBonusDataModel;
    // The list is kept by reference as passed in; it is not copied.
    this.referralModelList = referralModelList;
    this.shareDetails = shareDetails;
    this.isRecurrent = isRecurrent;
    this.firstReferralIsRecurrent = firstReferralIsRecurrent;
    this.waivePrice = waivePrice;
    this.oldReferralCode = oldReferralCode;
  }

  /**
   * A static nested class, so it serializes without an enclosing ReferralDataModel and carries its
   * own serialVersionUID.
   */
  public static class ShareDetails implements Serializable {
    private static final long serialVersionUID = 1540255748L;
    public final String facebookTitle;
    public final String facebookDescription;
    public final String normalDescription;
    public final String bannerTitle;
    public final String bannerText;
    public final String remindDescription;
    public final String permissionPopupTitle;
    public final String permissionPopupDescription;

    /**
     * All eight texts are Strings taken in field order, so only their position tells them apart.
     */
    public ShareDetails(String facebookTitle, String facebookDescription, String normalDescription,
                        String bannerTitle, String bannerText, String remindDescription,
                        String permissionPopupTitle, String permissionPopupDescription) {
      this.facebookTitle = facebookTitle;
      this.facebookDescription = facebookDescription;
      this.normalDescription = normalDescription;
      this.bannerTitle = bannerTitle;
      this.bannerText = bannerText;
      this.remindDescription = remindDescription;
      this.permissionPopupTitle = permissionPopupTitle;
      this.permissionPopupDescription = permissionPopupDescription;
    }
  }
}
