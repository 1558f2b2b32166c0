package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * A stored card: its last four digits, CreditCardType, bank name, and flags for whether it is
 * visible and editable, all final.
 */
public class CreditCardInfo implements Serializable {
  public final String last4Digits;
  public final CreditCardType cardType;
  public final boolean visible;
  public final boolean canEdit;
  public final String bankName;

  public CreditCardInfo(String last4Digits, CreditCardType cardType, boolean visible, boolean canEdit, String bankName) {
    this.last4Digits = last4Digits;
    this.cardType = cardType;
    this.visible = visible;
    this.canEdit = canEdit;
    this.bankName = bankName;
  }
}
