package com.alsabex.api.model.account;

/**
 * Verification states of an email address, carried as EmailModel's status.
 */
public enum EmailVerification {
  none, verification_pending, verification_done, verification_failed
}
