/*
 * Builds a UserProfileModel from one account JSON object in a single constructor pass. Top-level
 * strings are read first. Each optional nested object (email, billing address, credit card, boost
 * rewards, lockdown, port-in, roaming, switch details, accessibility) becomes its model only when
 * present, and that model stays null otherwise. Three of those results are also kept in public
 * mutable fields. Everything is then passed to the UserProfileModel constructor, and the result is
 * stored in the final userProfile field.
 */
package app.account.parse;

import app.support.NoOpHandler;

import androidx.compose.foundation.text.ParseHelpers;

import app.counter.delta.PollingGameConverter;

import com.alsabex.api.model.account.AccountAccessibilityDetails;
import com.alsabex.api.model.account.AccountAccessibilityModel;
import com.alsabex.api.model.account.AddressModel;
import com.alsabex.api.model.account.BoostRewards;
import com.alsabex.api.model.account.CreditCardInfo;
import com.alsabex.api.model.account.CreditCardType;
import com.alsabex.api.model.account.EmailModel;
import com.alsabex.api.model.account.EmailVerification;
import com.alsabex.api.model.account.LockdownModel;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.UserProfileModel;
import com.alsabex.api.model.circlesswitch.CirclesSwitchModel;

import java.util.Date;

import org.json.JSONObject;

public final class UserProfileResponse extends NoOpHandler {

    /**
     * Set only when circles_switch_details is present; the same object is later passed into
     * userProfile.
     */
    public CirclesSwitchModel circlesSwitch = null;
    /**
     * Stays null unless account_accessibility holds a non-empty dialog_details object.
     */
    public AccountAccessibilityDetails accessibilityDetails = null;
    /**
     * Built only for a non-empty account_accessibility object; otherwise left at the Java default
     * of null.
     */
    public AccountAccessibilityModel accessibilityModel;
    public final UserProfileModel userProfile;

    public UserProfileResponse(final JSONObject json) {
        super();

        // These reads pass null as the fallback to the ParseHelpers helper, unlike the org.json
        // optString calls below, which yield an empty string for missing keys.
        final String firstName = ParseHelpers.optString("first_name", null, json);
        final String middleName = ParseHelpers.optString("middle_name", null, json);
        final String lastName = ParseHelpers.optString("last_name", null, json);
        final String profileImgAppPicture = ParseHelpers.optString("app_picture", null, json);
        final String globalAccountNumber = ParseHelpers.optString("customer_identifier", null, json);
        final String birthDate = ParseHelpers.optString("dob", null, json);
        EmailModel email = null;
        // optJSONObject gives null when the key is missing or is not an object, so the email model
        // then stays null.
        final JSONObject emailJSONObject = json.optJSONObject("email");
        if (emailJSONObject != null) {
            // org.json optBoolean yields false for a missing or non-boolean value, so absent flags
            // mean not editable and not visible.
            final boolean canEdit = emailJSONObject.optBoolean("can_edit");
            final boolean visible = emailJSONObject.optBoolean("visible");
            final String value = emailJSONObject.optString("value");
            final String statusString = emailJSONObject.optString("status");
            // Status matching is case-insensitive against each constant's toString. Any other
            // text, including the empty string optString returns for a missing key, leaves none.
            EmailVerification status = EmailVerification.none;
            if (statusString != null) {
                if (statusString.equalsIgnoreCase(EmailVerification.verification_done.toString())) {
                    status = EmailVerification.verification_done;
                } else if (statusString.equalsIgnoreCase(EmailVerification.verification_failed.toString())) {
                    status = EmailVerification.verification_failed;
                } else if (statusString.equalsIgnoreCase(EmailVerification.verification_pending.toString())) {
                    status = EmailVerification.verification_pending;
                }
            }
            final String sourceApp = ParseHelpers.optString("source", null, emailJSONObject);
            email = new EmailModel(canEdit, visible, value, status, sourceApp);
        }

        AddressModel address = null;
        final JSONObject billingAddressJSONObject = json.optJSONObject("billing_address");
        if (billingAddressJSONObject != null) {
            // Missing address fields come back from org.json optString as empty strings rather
            // than null.
            final String streetBuildingName = billingAddressJSONObject.optString("street_building_name");
            final String unitNo = billingAddressJSONObject.optString("unit_no");
            final String floorNo = billingAddressJSONObject.optString("floor_no");
            final String hseBlkTower = billingAddressJSONObject.optString("hse_blk_tower");
            final String zipCode = billingAddressJSONObject.optString("zip_code");
            final String city = billingAddressJSONObject.optString("city");
            final String country = billingAddressJSONObject.optString("country");
            final String suburb = billingAddressJSONObject.optString("suburb");
            final String state = billingAddressJSONObject.optString("state");
            final String streetBuildingNo = billingAddressJSONObject.optString("street_building_number");
            final boolean canEdit = billingAddressJSONObject.optBoolean("can_edit");
            final boolean visible = billingAddressJSONObject.optBoolean("visible");
            // Arguments follow the constructor's order, which puts zipCode after city and country
            // rather than in the order the fields were read.
            address = new AddressModel(
                    streetBuildingName,
                    unitNo,
                    floorNo,
                    hseBlkTower,
                    city,
                    country,
                    zipCode,
                    suburb,
                    state,
                    streetBuildingNo,
                    canEdit,
                    visible);
        }

        CreditCardInfo creditCardInfo = null;
        final JSONObject creditCardJSONObject = json.optJSONObject("credit_card");
        if (creditCardJSONObject != null) {
            final boolean canEdit = creditCardJSONObject.optBoolean("can_edit");
            final boolean visible = creditCardJSONObject.optBoolean("visible");
            // The paytype string goes to ParseHelpers.parseCreditCardType; a missing key reaches
            // it as an empty string.
            final CreditCardType ccType = ParseHelpers.parseCreditCardType(creditCardJSONObject.optString("paytype"));
            final String fourDigits = creditCardJSONObject.optString("last_four_digits");
            final String bankName = ParseHelpers.optString("bank_name", null, creditCardJSONObject);
            // This constructor takes visible before canEdit, the reverse of the EmailModel
            // argument order.
            creditCardInfo = new CreditCardInfo(fourDigits, ccType, visible, canEdit, bankName);
        }

        final JSONObject singleInvoiceJSONObject = json.optJSONObject("telco");

        // The telco values are read but not used
        if (singleInvoiceJSONObject != null) {
            ParseHelpers.optString("name", null, singleInvoiceJSONObject);
            ParseHelpers.optString("contract_end_date", null, singleInvoiceJSONObject);
        }

        BoostRewards boostRewards = null;
        final JSONObject boostRewardsJSONObject = json.optJSONObject("boost_rewards");
        if (boostRewardsJSONObject != null) {
            // purchase_allowed is read through PollingGameConverter.readBoolean rather than
            // optBoolean.
            final boolean allowed = PollingGameConverter.readBoolean(boostRewardsJSONObject, "purchase_allowed");
            final String buttonIconUrl = ParseHelpers.optString("button_icon_url", null, boostRewardsJSONObject);
            boostRewards = new BoostRewards(allowed, buttonIconUrl);
        }

        LockdownModel lockdown = null;
        final JSONObject lockDownJSONObject = json.optJSONObject("lockdown");
        if (lockDownJSONObject != null) {
            // The icon flag is derived from an integer. enabled = 1 gives true, while 0, a
            // negative number or a missing key (optInt returns 0) gives false.
            final boolean showIcon = (lockDownJSONObject.optInt("enabled") > 0);
            final String title = lockDownJSONObject.optString("title");
            final String message = lockDownJSONObject.optString("message");
            lockdown = new LockdownModel(title, message, showIcon);
        }

        // Defaults to false when port_in is absent; only its visible flag is read.
        boolean portInVisible = false;
        final JSONObject portInJSONObject = json.optJSONObject("port_in");
        if (portInJSONObject != null) {
            portInVisible = portInJSONObject.optBoolean("visible");
        }

        PriceModel roaming = null;
        final JSONObject roamingJSONObject = json.optJSONObject("roaming");
        if (roamingJSONObject != null) {
            // The whole roaming object is handed to PollingGameConverter.parsePriceModel.
            roaming = PollingGameConverter.parsePriceModel(roamingJSONObject);
        }

        // Unlike the neighbouring reads, this uses org.json optString, so a missing number becomes
        // an empty string.
        final String serviceInstanceNumber = json.optString("service_instance_number");
        // NonCircles is passed as the fallback plan name.
        final String planName = ParseHelpers.optString("plan_name", "NonCircles", json);
        Date terminationDate = ParseHelpers.parseDate(ParseHelpers.optString("termination_date", null, json));

        final JSONObject switchJSONObject = json.optJSONObject("circles_switch_details");
        if (switchJSONObject != null) {
            final boolean upgradeBannerAvailable = switchJSONObject.optBoolean("upgrade_banner_available");
            // optLong yields 0 when the key is missing.
            final long upgradeBannerAvailableUntilMilliseconds = switchJSONObject.optLong("upgrade_banner_available_until_ms");
            final boolean portInBannerAvailable = switchJSONObject.optBoolean("port_in_banner_available");
            final boolean portInPending = switchJSONObject.optBoolean("port_in_pending");
            // Stored in the public field, so callers can read it both here and inside userProfile.
            circlesSwitch = new CirclesSwitchModel(upgradeBannerAvailable, upgradeBannerAvailableUntilMilliseconds, portInBannerAvailable, portInPending);
        }

        Date suspensionEndDate = null;
        final String suspensionEndDateString = json.optString("suspension_end_date");
        // org.json optString returns an empty string rather than null for a missing key, so
        // parseDate is called with that empty string whenever the key is absent.
        if (suspensionEndDateString != null) {
            suspensionEndDate = ParseHelpers.parseDate(suspensionEndDateString);
        }

        final JSONObject accessibilityJson = json.optJSONObject("account_accessibility");
        // An empty object (length 0) is treated like a missing one, and no accessibility model is
        // built.
        if (accessibilityJson != null && accessibilityJson.length() > 0) {
            final boolean restrict = PollingGameConverter.readBoolean(accessibilityJson, "dialog_restrict");

            final JSONObject dialogDetails = accessibilityJson.optJSONObject("dialog_details");
            if (dialogDetails != null && dialogDetails.length() > 0) {
                final String image = ParseHelpers.optString("image", null, dialogDetails);
                final String title = ParseHelpers.optString("title", null, dialogDetails);
                final String subTitle = ParseHelpers.optString("subtitle", null, dialogDetails);
                final String button = ParseHelpers.optString("button", null, dialogDetails);
                final String deepLink = ParseHelpers.optString("deeplink", null, dialogDetails);

                accessibilityDetails = new AccountAccessibilityDetails(image, title, subTitle, button, deepLink);
            }

            // restrict is kept even without dialog details; in that case the details argument is
            // null.
            accessibilityModel = new AccountAccessibilityModel(restrict, accessibilityDetails);
        }

        String accountStatus = ParseHelpers.optString("account_status", null, json);

        // Every absent section arrives here as null. The argument order must match the
        // UserProfileModel constructor.
        userProfile = new UserProfileModel(
                firstName,
                middleName,
                lastName,
                email,
                address,
                creditCardInfo,
                lockdown,
                portInVisible,
                roaming,
                serviceInstanceNumber,
                planName,
                terminationDate,
                circlesSwitch,
                boostRewards,
                suspensionEndDate,
                accessibilityModel,
                accountStatus,
                globalAccountNumber,
                birthDate,
                profileImgAppPicture
        );
    }

    /**
     * Returns an empty string, so printing this response shows no profile data.
     */
    @Override
    public String toString() {
        return "";
    }
}
