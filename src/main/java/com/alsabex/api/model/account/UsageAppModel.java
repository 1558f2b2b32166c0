package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * An app's usage: its AppType, whether it is installed, and the credits used and left as
 * PriceModel values, all final.
 */
public class UsageAppModel implements Serializable {
  public final AppType appType;
  public final boolean installed;
  public final PriceModel usedCredits;
  public final PriceModel leftCredits;

  public UsageAppModel(AppType appType, boolean installed, PriceModel usedCredits, PriceModel leftCredits) {
    this.appType = appType;
    this.installed = installed;
    this.usedCredits = usedCredits;
    this.leftCredits = leftCredits;
  }
}
