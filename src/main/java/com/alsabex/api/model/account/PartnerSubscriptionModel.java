/*
 * A partner subscription: a subscribed flag, partner id and name, display texts, button title,
 * last update date, per-platform deep links, the current cycle and the total bonus. Deeplink holds
 * an app link and a store link. Deeplinks holds one Deeplink for android and one for ios, so a
 * caller first picks the platform and then one of its two links. Every field, nested ones
 * included, is final and Serializable.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

public class PartnerSubscriptionModel implements Serializable {
  /**
   * This field is public and final despite its m prefix; the constructor fills it from the
   * subscribed parameter.
   */
  public final boolean mIsSubscribed;
  public final String partnerId;
  public final String name;
  public final String title;
  public final String subTitle;
  public final String description;
  public final String disclaimer;
  public final Deeplinks deeplinks;
  public final String buttonTitle;
  public final Date lastUpdated;
  public final PartnerCurrentCycleModel currentCycle;
  public final PartnerTotalBonusModel totalBonus;

  public PartnerSubscriptionModel(boolean subscribed, String partnerId, String name, String title,
                                  String subTitle, String description, String disclaimer, Deeplinks deeplinks,
                                  String buttonTitle, Date lastUpdated, PartnerCurrentCycleModel currentCycle,
                                  PartnerTotalBonusModel totalBonus) {
    this.mIsSubscribed = subscribed;
    this.partnerId = partnerId;
    this.name = name;
    this.title = title;
    this.subTitle = subTitle;
    this.description = description;
    this.disclaimer = disclaimer;
    this.deeplinks = deeplinks;
    this.buttonTitle = buttonTitle;
    this.lastUpdated = lastUpdated;
    this.currentCycle = currentCycle;
    this.totalBonus = totalBonus;
  }

  /**
   * Static, so it can be built and serialized without an enclosing subscription.
   */
  public static class Deeplink implements Serializable {
    public final String appLink;
    public final String storeLink;

    public Deeplink(String appLink, String storeLink) {
      this.appLink = appLink;
      this.storeLink = storeLink;
    }
  }

  public static class Deeplinks implements Serializable {
    public final Deeplink android;
    public final Deeplink ios;

    public Deeplinks(Deeplink android, Deeplink ios) {
      this.android = android;
      this.ios = ios;
    }
  }
}
