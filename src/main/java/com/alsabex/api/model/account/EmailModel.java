package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * The account's email entry: the address, its EmailVerification status, its source app, and flags
 * for whether it is visible and editable, all final.
 */
public class EmailModel implements Serializable {
  public final boolean canEdit;
  public final boolean visible;
  public final String value;
  public final EmailVerification status;
  public final String sourceApp;

  public EmailModel(boolean canEdit, boolean visible, String value, EmailVerification status, String sourceApp) {
    this.canEdit = canEdit;
    this.visible = visible;
    this.value = value;
    this.status = status;
    this.sourceApp = sourceApp;
  }
}
