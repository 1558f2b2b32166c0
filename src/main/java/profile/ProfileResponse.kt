/*
 * Maps a profile JSON response, through Gson's @SerializedName keys, onto one top-level class
 * whose sections each nest as their own data class. Most sections pair a display header with a
 * data object. Every property is nullable, so any key missing from the JSON reads as null and
 * callers must check each level. Several Kotlin names differ from their JSON keys, so match server
 * fields by the annotation string.
 */
package profile

import app.insurance.InsurancePoliciesAndPartnersModel
import com.alsabex.api.model.account.AddressModel
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * code is an Int? here, so a response without it yields null rather than a default number.
 */
data class ProfileResponse(
    @SerializedName("billing_address")
    val billing_address: BillingAddress?,
    @SerializedName("code")
    val code: Int?,
    @SerializedName("payment_details")
    val payment_details: PaymentDetails?,
    @SerializedName("personal_details")
    val personal_details: PersonalDetails?,
    @SerializedName("insurance_details")
    val insurancePoliciesAndPartnersModel: InsurancePoliciesAndPartnersModel?,
    @SerializedName("purchase_device")
    val purchaseDevice: PurchaseDevice?
) {
    data class BillingAddress(
        @SerializedName("data")
        val billingData: AddressModel?,
        @SerializedName("header")
        val header: String?
    )

    data class Button(
        @SerializedName("title")
        val title: String?,
        @SerializedName("action")
        val action: Action?
    )

    /**
     * The link is read from "redirect_link" into eSimUrl, and eligible is a nullable Boolean, so
     * an absent key is distinct from false.
     */
    data class ESim(
        @SerializedName("eligible")
        val eligible: Boolean?,
        @SerializedName("redirect_link")
        val eSimUrl: String?
    )

    /**
     * cardNumber is filled from the "last_four_digits" key, not from any key named for a full card
     * number.
     */
    data class PaymentData(
        @SerializedName("icon_url")
        val icon_url: String?,
        @SerializedName("last_four_digits")
        val cardNumber: String?
    )

    data class PaymentDetails(
        @SerializedName("data")
        val paymentData: PaymentData?,
        @SerializedName("header")
        val header: String?,
        @SerializedName("title")
        val title: String?
    )

    /**
     * Three flags come from differently named keys: directory_listing_active,
     * number_change_available and portin_available.
     */
    data class PersonalData(
        @SerializedName("app_picture")
        val app_picture: String?,
        @SerializedName("country_code")
        val country_code: String?,
        @SerializedName("email")
        val email: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("nickname")
        val nickname: String?,
        @SerializedName("phone_number")
        val phone_number: String?,
        @SerializedName("directory_listing_active")
        val directory_listing: Boolean?,
        @SerializedName("number_change_available")
        val isChangeNumberAvailable: Boolean?,
        @SerializedName("portin_available")
        val isPortInAvailable: Boolean?,
        @SerializedName("esim")
        val esim : ESim?
    )

    data class PersonalDetails(
        @SerializedName("data")
        val personalData: PersonalData?,
        @SerializedName("header")
        val header: String?
    )

    data class PurchaseDevice(
        @SerializedName("header")
        val header: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("button")
        val button: Button?
    )
}
