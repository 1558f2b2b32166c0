/*
 * Serializable, immutable holder of the image, texts, button label and deep link for account
 * accessibility; AccountAccessibilityModel carries it.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;

public class AccountAccessibilityDetails implements Serializable {
  public final String image;
  public final String title;
  public final String subTitle;
  public final String button;
  public final String deepLink;

  public AccountAccessibilityDetails(String image, String title, String subTitle, String button, String deepLink) {
    this.image = image;
    this.title = title;
    this.subTitle = subTitle;
    this.button = button;
    this.deepLink = deepLink;
  }
}
