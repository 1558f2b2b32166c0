package com.alsabex.api.model.account;

/**
 * Units that amounts are measured in; price is among them.
 */
public enum UnitType {
  kilobyte, sms, seconds, gigabyte, price
}
