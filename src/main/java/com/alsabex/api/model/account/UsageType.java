/*
 * Nine usage kinds: data, roaming_data, addons, and calls and sms for local, roaming and idd.
 */
package com.alsabex.api.model.account;

public enum UsageType {
  data, local_calls, local_sms, roaming_data, roaming_calls, roaming_sms, idd_calls, idd_sms, addons
}
