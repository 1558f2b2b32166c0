/*
 * Carries a subscriber's profile as a Serializable value: names, email and address models, card
 * and lockdown data, plan and status strings, dates, and the switch and reward sections. Every
 * field but nickName is final and filled by the constructor, while nickName starts null and
 * changes through setNickname. getDisplayName joins the first and last names for display.
 */
package com.alsabex.api.model.account;

import com.alsabex.api.model.circlesswitch.CirclesSwitchModel;

import java.io.Serializable;
import java.util.Date;

public class UserProfileModel implements Serializable {
  public final String firstName;
  public final String middleName;
  public final String lastName;
  public final EmailModel email;
  public final AddressModel address;
  public final CreditCardInfo creditCardInfo;
  public final LockdownModel lockdownModel;
  public final boolean portIn;
  public final PriceModel roaming;
  public final String serviceInstanceNumber;
  public final String planNameType;
  public final Date terminationDate;
  public final CirclesSwitchModel circlesSwitch;
  public final BoostRewards boostRewards;
  public final Date suspensionEndDate;
  public final AccountAccessibilityModel accessibilityModel;
  public final String accountStatus;
  public final String customerIdentification;
  /**
   * Date of birth is kept as a raw String, unlike the Date fields, so its format is whatever the
   * caller passed in.
   */
  public final String dob;
  public final String avatarExternalId;
  /**
   * Not a constructor argument, so it stays null until setNickname runs; being public and
   * non-final, it is the one field that can change after construction.
   */
  public String nickName;

  public UserProfileModel(String firstName, String middleName, String lastName, EmailModel email,
                          AddressModel address, CreditCardInfo creditCardInfo, LockdownModel lockdownModel,
                          boolean portIn, PriceModel roaming, String serviceInstanceNumber, String planNameType,
                          Date terminationDate, CirclesSwitchModel circlesSwitch, BoostRewards boostRewards,
                          Date suspensionEndDate, AccountAccessibilityModel accessibilityModel,
                          String accountStatus, String customerIdentification, String dob,
                          String avatarExternalId) {
    this.firstName = firstName;
    this.middleName = middleName;
    this.lastName = lastName;
    this.email = email;
    this.address = address;
    this.creditCardInfo = creditCardInfo;
    this.lockdownModel = lockdownModel;
    this.portIn = portIn;
    this.roaming = roaming;
    this.serviceInstanceNumber = serviceInstanceNumber;
    this.planNameType = planNameType;
    this.terminationDate = terminationDate;
    this.circlesSwitch = circlesSwitch;
    this.boostRewards = boostRewards;
    this.suspensionEndDate = suspensionEndDate;
    this.accessibilityModel = accessibilityModel;
    this.accountStatus = accountStatus;
    this.customerIdentification = customerIdentification;
    this.dob = dob;
    this.avatarExternalId = avatarExternalId;
  }

  public final EmailModel getEmail() {
    return email;
  }

  public final CreditCardInfo getCreditCardInfo() {
    return creditCardInfo;
  }

  public final Date getTerminationDate() {
    return terminationDate;
  }

  public final CirclesSwitchModel getCirclesSwitch() {
    return circlesSwitch;
  }

  /** The boost rewards section, which governs promo purchases. */
  public final BoostRewards getPromoPurchase() {
    return boostRewards;
  }

  /** The picture the user chose (app_picture), which the app calls its avatar id. */
  public final String getAvatarId() {
    return avatarExternalId;
  }

  public final String getNickname() {
    return nickName;
  }

  public final void setNickname(String nickname) {
    nickName = nickname;
  }

  /** First and last name, as the profile card shows them. */
  public final String getDisplayName() {
    // Uses only firstName and lastName, leaving middleName out; null or empty parts are skipped,
    // so ("First", null) gives "First", (null, "Last") gives "Last" and both missing gives an
    // empty string.
    StringBuilder name = new StringBuilder();
    if (firstName != null && !firstName.isEmpty()) {
      name.append(firstName);
    }
    if (lastName != null && !lastName.isEmpty()) {
      // The space goes in only when a first name was appended, so a lone last name has no leading
      // space; ("First", "Last") gives "First Last".
      if (name.length() > 0) {
        name.append(' ');
      }
      name.append(lastName);
    }
    return name.toString();
  }
}
