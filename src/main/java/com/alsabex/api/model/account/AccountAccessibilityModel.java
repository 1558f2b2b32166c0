package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * Pairs a restrict flag with the details to show, both fixed once at construction.
 */
public class AccountAccessibilityModel implements Serializable {
  public final boolean restrict;
  public final AccountAccessibilityDetails details;

  public AccountAccessibilityModel(boolean restrict, AccountAccessibilityDetails details) {
    this.restrict = restrict;
    this.details = details;
  }
}
