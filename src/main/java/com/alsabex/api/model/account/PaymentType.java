package com.alsabex.api.model.account;

/**
 * Payment timings, immediate or postponed, each with a prorated variant.
 */
public enum PaymentType {
  immediate, immediate_prorated, postponed, postponed_prorated
}
