package com.alsabex.api.model.account;

/**
 * Add-on kinds, named in lowercase as the constants stand.
 */
public enum AddonType {
  data, calls, sms, combo
}
