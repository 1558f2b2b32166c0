package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * Immutable, Serializable boost rewards state: whether a purchase is allowed and the URL of the
 * button icon.
 */
public class BoostRewards implements Serializable {
  public final boolean purchaseAllowed;
  public final String buttonIconUrl;

  public BoostRewards(boolean purchaseAllowed, String buttonIconUrl) {
    this.purchaseAllowed = purchaseAllowed;
    this.buttonIconUrl = buttonIconUrl;
  }
}
