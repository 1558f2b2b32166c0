package com.alsabex.selfcare.data.local.application;

import android.content.Context;

import preferences.PreferenceStore;

/**
 * The app's own switches. The settings sync writes each security setting under one name, the
 * security screen flips it under another and the purchase actions read it under a third: each such
 * set of names is one Toggle, so they all see the same stored value.
 */
public class AppPreferences extends PreferenceStore {

  public final Toggle dobOption = new Toggle("security_dob");
  public final Toggle passcodeOption = new Toggle("security_passcode");
  public final Toggle touchIdOption = new Toggle("security_touch_id");
  public final Toggle emailOption = new Toggle("security_email_update");
  public final Toggle addressOption = new Toggle("security_address_update");
  public final Toggle creditCardOption = new Toggle("security_credit_card");
  public final Toggle planUpdateOption = new Toggle("security_plan");
  public final Toggle boostOption = new Toggle("security_boost");
  public final Toggle termsAccepted = new Toggle("terms_accepted");
  public final Toggle betaFlag = new Toggle("beta_flag");

  public final Toggle dobVerification = dobOption;
  public final Toggle passcodeVerification = passcodeOption;
  public final Toggle emailUpdate = emailOption;
  public final Toggle addressUpdate = addressOption;
  public final Toggle creditCardSecurity = creditCardOption;
  public final Toggle creditCardConfirmed = creditCardOption;
  public final Toggle planSecurity = planUpdateOption;
  public final Toggle addonConfirmation = planUpdateOption;
  public final Toggle boostSecurity = boostOption;
  public final Toggle boostConfirmation = boostOption;

  public AppPreferences(Context context) {
    super(context, "app_preferences", false);
  }

  /** One stored on/off switch; unset reads as off. */
  public class Toggle {
    public final String key;

    Toggle(String key) {
      this.key = key;
    }

    public boolean isChecked() {
      return getBoolean(key, false);
    }

    public void setChecked(boolean checked) {
      putBoolean(key, checked);
    }

    public void set(boolean checked) {
      setChecked(checked);
    }
  }
}
