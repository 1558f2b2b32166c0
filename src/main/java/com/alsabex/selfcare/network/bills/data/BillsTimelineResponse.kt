/*
 * Holds the parsed reply of the bills timeline: one top-level object whose nullable fields each
 * carry a single screen section, such as banner, cap bills, outstanding, past, upcoming and
 * pending bills, payment method, charges, suspension and usage logs. Gson maps each JSON key named
 * in @SerializedName onto these fields and the nested data classes, and any key missing from the
 * reply leaves its field null, so callers must null-check every section before use. Several
 * sections share types; for example both cap bills use CreditCapBill. Among the nested types only
 * Bills writes itself to a Parcel by hand, while CreditCard and AddCreditCard are Serializable.
 */
package com.alsabex.selfcare.network.bills.data

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BillsTimelineResponse {
    @SerializedName("code")
    val code: String? = null

    @SerializedName("error")
    val error: ErrorResponse? = null

    @SerializedName("banner")
    val banner: Banner? = null

    @SerializedName("creditcap_bill")
    val creditCapBill: CreditCapBill? = null

    /**
     * Uses the same shape as the credit cap section, so code that renders CreditCapBill can show
     * either one.
     */
    @SerializedName("roamingcap_bill")
    val roamingCapBill: CreditCapBill? = null

    @SerializedName("email")
    val email: Email? = null

    @SerializedName("outstanding_bill")
    val outstandingBill: OutstandingBill? = null

    @SerializedName("past_bills")
    val pastBills: PastBills? = null

    @SerializedName("payment_method")
    val paymentMethod: PaymentMethod? = null

    @SerializedName("instant_charges")
    val instantCharges: InstantCharges? = null

    @SerializedName("adjustment")
    val adjustment: Adjustment? = null

    @SerializedName("upcoming_bill")
    val upcomingBill: UpcomingBill? = null

    @SerializedName("suspension")
    val suspension: Suspension? = null

    @SerializedName("current_bill")
    val currentBill: CurrentBill? = null

    @SerializedName("pending_bill")
    val pendingBill: PendingBill? = null

    @SerializedName("first_bill_infographic")
    val firstBillInfographic: FirstBillInfo? = null

    @SerializedName("usage_logs")
    val usageLogs: UsageLogs? = null

    @SerializedName("au_services_status")
    val auServicesStatus: AUServicesStatus? = null

    /**
     * Has no fields, so Gson skips whatever the "error" object holds; callers can only check
     * whether an error was present, by testing for non-null.
     */
    class ErrorResponse

    data class Banner(
        @SerializedName("button")
        val button: Button? = null,

        @SerializedName("title")
        val title: String? = null
    )

    data class Button(
        @SerializedName("action")
        val action: Action? = null,

        @SerializedName("title")
        val title: String? = null
    )

    data class Suspension(
        @SerializedName("subTitle")
        val subTitle: String? = null,

        @SerializedName("title")
        val title: String? = null,
    )

    /**
     * Shared by the creditcap_bill and roamingcap_bill sections.
     */
    data class CreditCapBill(
        @SerializedName("action")
        val action: Action? = null,

        @SerializedName("bill")
        val bill: String? = null,

        @SerializedName("message")
        val message: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("button")
        val button: BillButton? = null
    )

    data class Email(
        @SerializedName("header")
        val header: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("action")
        val action: Action? = null
    )

    data class OutstandingBill(
        @SerializedName("bill")
        val bill: String? = null,

        @SerializedName("message")
        val message: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("action")
        val action: Action? = null,

        @SerializedName("button")
        val button: BillButton? = null
    )

    /**
     * Holds only a title, unlike Button, so any tap handling must come from the enclosing
     * section's own action.
     */
    data class BillButton(
        @SerializedName("title")
        val title: String? = null
    )

    /**
     * The list may be null as well as empty, and both cases need handling.
     */
    data class PastBills(
        @SerializedName("header")
        val header: String? = null,

        @SerializedName("list")
        val list: List<Bills>? = null
    )

    /**
     * The only nested type that is Parcelable, so a single past bill can be put into a Bundle or
     * Intent, for example when passed to another screen.
     */
    data class Bills(
        @SerializedName("subtitle")
        val subtitle: String? = null,

        @SerializedName("subtitle_suffix")
        val subtitleSuffix: String? = null,

        @SerializedName("total")
        val total: Currency? = null,

        @SerializedName("time")
        val time: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("type")
        val type: String? = null,

        @SerializedName("billId")
        val billId: String? = null
    ) : Parcelable {

        // The write order here must match the read order in createFromParcel exactly, because a
        // Parcel has no field names. Adding, removing or reordering a field on one side only
        // shifts every later read.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(subtitle)
            parcel.writeString(subtitleSuffix)
            // A leading flag marks whether a total follows
            if (total == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                total.writeToParcel(parcel, flags)
            }
            parcel.writeString(time)
            parcel.writeString(title)
            parcel.writeString(type)
            parcel.writeString(billId)
        }

        // Returns 0 because no field holds a file descriptor.
        override fun describeContents(): Int {
            return 0
        }

        // Naming the companion CREATOR gives Bills the static CREATOR field that Android looks up
        // when it rebuilds a Parcelable.
        companion object CREATOR : Parcelable.Creator<Bills> {
            /**
             * Arguments are read in constructor order. With total null, the writer put strings for
             * subtitle and subtitleSuffix, then 0, then four strings. Here readInt returns 0,
             * total becomes null, and the next readString yields time, not part of a Currency.
             */
            override fun createFromParcel(parcel: Parcel): Bills {
                return Bills(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Currency.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            /**
             * Returns an array of nulls of the requested size, which the caller fills.
             */
            override fun newArray(size: Int): Array<Bills?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Because btnTitle has no default, this class has no parameterless constructor, unlike the
     * types whose every parameter has a default.
     */
    data class PaymentMethod(
        @SerializedName("header")
        val header: String? = null,

        @SerializedName("icon")
        val icon: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("value")
        val value: String? = null,

        @SerializedName("auto_debit")
        val autoDebit: AutoDebit? = null,

        @SerializedName("action_button_title")
        val btnTitle: String,
    )

    /**
     * enabled is a var, the only mutable field in these types, so it can be changed on the parsed
     * object after loading.
     */
    data class AutoDebit(
        @SerializedName("enabled")
        var enabled: Boolean? = null,

        @SerializedName("title")
        val title: String? = null
    )

    /**
     * The JSON key "list" is exposed as details.
     */
    data class InstantCharges(
        @SerializedName("list")
        val details: List<InstantChargesDetail>? = null,

        @SerializedName("header")
        val header: String? = null,

        @SerializedName("paid")
        val paid: Currency? = null
    )

    data class InstantChargesDetail(
        @SerializedName("date")
        val date: String? = null,

        @SerializedName("label")
        val label: String? = null,

        @SerializedName("paid")
        val paid: Currency? = null
    )

    data class Adjustment(
        @SerializedName("header")
        val header: String? = null,

        @SerializedName("total")
        val total: Currency? = null
    )

    /**
     * expandedState carries the starting expand flag and the collapse and expand texts for this
     * section.
     */
    data class UpcomingBill(
        @SerializedName("list")
        val details: List<UpComingDetail>? = null,

        @SerializedName("disclaimer")
        val disclaimer: Disclaimer? = null,

        @SerializedName("header")
        val header: String? = null,

        @SerializedName("total")
        val total: Currency? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("expanded_state")
        val expandedState: ExpandedState? = null,
    ) {
        // Pairs a disclaimer title with the action to run when it is tapped.
        data class Disclaimer(
            @SerializedName("action")
            val action: Action? = null,

            @SerializedName("title")
            val title: String? = null
        )
    }

    /**
     * meta can carry a color string for the row, and action is what the row runs when tapped.
     */
    data class UpComingDetail(
        @SerializedName("label")
        val label: String? = null,

        @SerializedName("amount")
        val amount: Currency? = null,

        @SerializedName("meta")
        val meta: Meta? = null,

        @SerializedName("action")
        val action: Action? = null
    )

    data class Meta(
        @SerializedName("color")
        val color: String? = null
    )

    data class HelpButton(
        @SerializedName("action")
        val action: Action? = null
    )

    /**
     * amount is a plain string, while total is a Currency, so both may be present and may differ
     * in form.
     */
    data class BillDetails(
        @SerializedName("amount")
        val amount: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("total")
        val total: Currency? = null
    )

    /**
     * Each payment option is separately nullable, so a pending bill may offer any subset of
     * convenience store, stored card and add-card choices.
     */
    data class PaymentOptions(
        @SerializedName("cvs")
        val cvs: Cvs? = null,

        @SerializedName("credit_card")
        val creditCard: CreditCard? = null,

        @SerializedName("add_credit_card")
        val addCreditCard: AddCreditCard? = null
    )

    data class Cvs(
        @SerializedName("action")
        val action: Action? = null,

        @SerializedName("title")
        val title: String? = null
    )

    /**
     * Serializable, so it can be put into a Bundle without a Parcel layout; this holds only while
     * every field stays Serializable.
     */
    data class CreditCard(
        @SerializedName("title")
        val title: String? = null
    ) : Serializable

    data class AddCreditCard(
        @SerializedName("title")
        val title: String? = null
    ) : Serializable

    /**
     * Groups a help button, the bill details and the payment options for a bill not yet settled.
     */
    data class PendingBill(
        @SerializedName("help_button")
        val helpButton: HelpButton? = null,

        @SerializedName("header")
        val header: String? = null,

        @SerializedName("bill_details")
        val billDetails: BillDetails? = null,

        @SerializedName("message")
        val message: String? = null,

        @SerializedName("payment_options")
        val paymentOptions: PaymentOptions? = null,
    )

    /**
     * isExpanded is nullable, so a missing flag must be given a default by the caller.
     */
    data class ExpandedState(
        @SerializedName("is_expanded")
        val isExpanded: Boolean? = null,

        @SerializedName("collapse")
        val collapse: String? = null,

        @SerializedName("expand")
        val expand: String? = null,
    )

    data class FirstBillInfo(
        @SerializedName("image_url")
        val imageUrl: String? = null,

        @SerializedName("header")
        val header: String? = null
    )

    /**
     * Both fields are declared non-null with no defaults, unlike most types here.
     */
    data class UsageLogs(
        @SerializedName("header")
        val header: String,

        @SerializedName("title")
        val title: String
    )

    /**
     * No parameter has a default, so every argument must be passed when building this in code.
     */
    data class AUServicesStatus(
        @SerializedName("header")
        val header: String?,

        @SerializedName("title")
        val title: String?,

        @SerializedName("is_on")
        val isOn: Boolean?,

        @SerializedName("learn_more")
        val learnMore: LearnMore?,

        @SerializedName("action")
        val action: Action?
    ) {
        /**
         * Pairs a link title with the action it opens.
         */
        data class LearnMore(
            @SerializedName("title")
            val title: String?,

            @SerializedName("action")
            val action: Action?
        )
    }
}
