package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * A popup's title, message, button title and link. productId is the only field that can change
 * after construction.
 */
public class PopupModel implements Serializable {
  public final String title;
  public final String message;
  public final String buttonTitle;
  public final String link;
  public String productId;

  public PopupModel(String title, String message, String buttonTitle, String link) {
    // This form chains to the five-argument constructor with a null item id, so productId starts
    // as null.
    this(title, message, buttonTitle, link, null);
  }

  public PopupModel(String title, String message, String buttonTitle, String link, String itemId) {
    this.title = title;
    this.message = message;
    this.buttonTitle = buttonTitle;
    this.link = link;
    // The itemId parameter is stored in productId.
    this.productId = itemId;
  }
}
