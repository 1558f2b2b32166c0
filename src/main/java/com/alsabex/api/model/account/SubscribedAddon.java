/*
 * The add-ons on an account: one ExtraAddonModel each for calls, data and SMS, a list of general
 * add-ons, a list of top-ups, and the BonusModel. Every field is final, and each getter returns
 * the stored reference as it is.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.List;

public class SubscribedAddon implements Serializable {
  /**
   * None of these is checked for null, so a getter returns null whenever the constructor received
   * null.
   */
  private final ExtraAddonModel mCallsAddon;
  private final ExtraAddonModel mDataAddon;
  private final ExtraAddonModel mSmsAddon;
  private final List<GeneralAddonModel> mGeneralAddons;
  private final List<ExtraAddonModel> mTopUps;
  private final BonusModel mBonus;

  public SubscribedAddon(ExtraAddonModel callsAddon, ExtraAddonModel dataAddon, ExtraAddonModel smsAddon,
                         List<GeneralAddonModel> generalAddons, List<ExtraAddonModel> topUps, BonusModel bonus) {
    mCallsAddon = callsAddon;
    mDataAddon = dataAddon;
    mSmsAddon = smsAddon;
    mGeneralAddons = generalAddons;
    mTopUps = topUps;
    mBonus = bonus;
  }

  public final ExtraAddonModel getCallsAddon() {
    return mCallsAddon;
  }

  public final ExtraAddonModel getDataAddon() {
    return mDataAddon;
  }

  public final ExtraAddonModel getSmsAddon() {
    return mSmsAddon;
  }

  public final List<GeneralAddonModel> getGeneralAddons() {
    return mGeneralAddons;
  }

  public final BonusModel getBonus() {
    return mBonus;
  }
}
