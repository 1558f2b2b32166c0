package com.alsabex.api.model.account;

/**
 * Subscription actions: subscribe and unsubscribe.
 */
public enum SubscribeAction {
  subscribe, unsubscribe
}
