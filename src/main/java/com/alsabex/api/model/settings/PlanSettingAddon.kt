/*
 * Maps a JSON add-on entry onto nullable read-only properties through Gson's SerializedName keys,
 * with three nested types for the popup button and the purchase result. The purchase_status object
 * becomes an UpdateStatus. Its success and failure branches are each a PurchaseSuccessFailure
 * wrapping an Action.Popup. Every class here overrides equals, hashCode and toString by hand over
 * all of its fields, descending into the nested objects field by field. As a result, two instances
 * parsed from the same JSON compare equal and hash alike.
 */
package com.alsabex.api.model.settings

import com.alsabex.api.model.common.Action

import com.google.gson.annotations.SerializedName

import base.BaseModel

import java.io.Serializable

/**
 * All properties default to null and have no setter, so their values arrive only through
 * reflective deserialization, and a key absent from the JSON leaves its property null.
 */
class PlanSettingAddon : BaseModel(), Serializable {

    @SerializedName("id")
    val id: String? = null

    /**
     * Optional !!!
     */
    @SerializedName("popup_subtitle")
    val popupSubtitle: String? = null

    /**
     * Optional!
     */
    @SerializedName("recipient_sin")
    val recipientSin: String? = null

    /**
     * Optional!
     */
    @SerializedName("setting_value")
    val settingValue: String? = null

    /**
     * Optional!
     */
    @SerializedName("setting_name")
    val settingName: String? = null

    /**
     * Optional!
     */
    @SerializedName("title")
    private val title: String? = null

    /**
     * Optional!
     */
    @SerializedName("price")
    val price: String? = null

    /**
     * Optional!
     */
    @SerializedName("popup_description")
    val popupDescription: String? = null

    /**
     * Optional!
     */
    @SerializedName("popup_footer")
    val popupFooter: String? = null

    /**
     * Like title, this private field has no accessor outside the class, yet it still takes part in
     * equality, hashing and toString.
     */
    @SerializedName("product_action")
    private val productAction: String? = null

    /**
     * Optional!
     */
    @SerializedName("popup_button")
    val popupButton: PopupButton? = null

    /**
     * Optional!
     */
    @SerializedName("popup_title")
    val popupTitle: String? = null

    /**
     * Optional!
     */
    @SerializedName("purchase_status")
    val updateStatus: UpdateStatus? = null

    /**
     * Compares all thirteen fields in declaration order and returns false at the first mismatch;
     * nested PopupButton and UpdateStatus values are compared with their own equals, and two nulls
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanSettingAddon) return false
        if (id != other.id) return false
        if (popupSubtitle != other.popupSubtitle) return false
        if (recipientSin != other.recipientSin) return false
        if (settingValue != other.settingValue) return false
        if (settingName != other.settingName) return false
        if (title != other.title) return false
        if (price != other.price) return false
        if (popupDescription != other.popupDescription) return false
        if (popupFooter != other.popupFooter) return false
        if (productAction != other.productAction) return false
        if (popupButton != other.popupButton) return false
        if (popupTitle != other.popupTitle) return false
        if (updateStatus != other.updateStatus) return false
        return true
    }

    /**
     * Folds each field's hash into the running total as result * 31 + hash, using 0 for null, so
     * it stays consistent with equals and lets Int overflow wrap; with only id set, its hash is
     * multiplied by 31 twelve times, once per later field.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = result * 31 + (popupSubtitle?.hashCode() ?: 0)
        result = result * 31 + (recipientSin?.hashCode() ?: 0)
        result = result * 31 + (settingValue?.hashCode() ?: 0)
        result = result * 31 + (settingName?.hashCode() ?: 0)
        result = result * 31 + (title?.hashCode() ?: 0)
        result = result * 31 + (price?.hashCode() ?: 0)
        result = result * 31 + (popupDescription?.hashCode() ?: 0)
        result = result * 31 + (popupFooter?.hashCode() ?: 0)
        result = result * 31 + (productAction?.hashCode() ?: 0)
        result = result * 31 + (popupButton?.hashCode() ?: 0)
        result = result * 31 + (popupTitle?.hashCode() ?: 0)
        result = result * 31 + (updateStatus?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the private title and productAction too, and renders the nested objects through their
     * own toString.
     */
    override fun toString(): String =
        "PlanSettingAddon(id=$id, popupSubtitle=$popupSubtitle, recipientSin=$recipientSin, " +
            "settingValue=$settingValue, settingName=$settingName, title=$title, price=$price, " +
            "popupDescription=$popupDescription, popupFooter=$popupFooter, productAction=$productAction, " +
            "popupButton=$popupButton, popupTitle=$popupTitle, updateStatus=$updateStatus)"

    /**
     * Holds only the button caption from the title key; equality and hash follow that one string,
     * and a missing title hashes to 0.
     */
    class PopupButton : BaseModel(), Serializable {

        @SerializedName("title")
        val title: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PopupButton) return false
            if (title != other.title) return false
            return true
        }

        override fun hashCode(): Int = title?.hashCode() ?: 0

        override fun toString(): String = "PopupButton(title=$title)"

    }

    /**
     * Filled from the purchase_status key even though the outer property is named updateStatus, so
     * renaming the Kotlin property leaves the JSON mapping unchanged; either branch may be absent
     * and stays null.
     */
    class UpdateStatus : BaseModel(), Serializable {

        @SerializedName("purchase_success")
        val purchaseSuccess: PurchaseSuccessFailure? = null

        @SerializedName("purchase_failure")
        val purchaseFailure: PurchaseSuccessFailure? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateStatus) return false
            if (purchaseSuccess != other.purchaseSuccess) return false
            if (purchaseFailure != other.purchaseFailure) return false
            return true
        }

        /**
         * For example, a success branch hashing to 5 with no failure branch gives 5 * 31 + 0 =
         * 155.
         */
        override fun hashCode(): Int {
            val result = purchaseSuccess?.hashCode() ?: 0
            return result * 31 + (purchaseFailure?.hashCode() ?: 0)
        }

        override fun toString(): String =
            "UpdateStatus(purchaseSuccess=$purchaseSuccess, purchaseFailure=$purchaseFailure)"

    }

    /**
     * Shared shape for both purchase outcomes: each wraps at most one Action.Popup, and its equals
     * and hashCode defer to that popup's own.
     */
    class PurchaseSuccessFailure : BaseModel(), Serializable {

        @SerializedName("popup")
        val popup: Action.Popup? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PurchaseSuccessFailure) return false
            if (popup != other.popup) return false
            return true
        }

        override fun hashCode(): Int = popup?.hashCode() ?: 0

        override fun toString(): String = "PurchaseSuccessFailure(popup=$popup)"

    }

}
