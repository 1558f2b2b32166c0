package com.alsabex.api.model.account;

/**
 * Card networks; CardFormatter groups AMERICAN_EXPRESS as 4-6-5 and the rest in fours.
 */
public enum CreditCardType {
  NONE, VISA, MASTERCARD, AMERICAN_EXPRESS
}
