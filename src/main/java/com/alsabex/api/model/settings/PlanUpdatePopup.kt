/*
 * Models the plan update popup with the same popup keys as PlanSettingAddon, reusing its
 * PopupButton and UpdateStatus so the popup_button and purchase_status objects parse identically
 * in both. Properties are nullable and set only by reflective deserialization. Equality, hashing
 * and toString cover all eleven fields, including the private ones.
 */
package com.alsabex.api.model.settings

import com.google.gson.annotations.SerializedName

import base.BaseModel

import java.io.Serializable

class PlanUpdatePopup : BaseModel(), Serializable {

    /**
     * Self-referential: a nested plan_update_popup object is parsed into another PlanUpdatePopup,
     * which may hold its own, so the chain is as deep as the JSON nesting and ends where the key
     * is missing.
     */
    @SerializedName("plan_update_popup")
    private val planUpdatePopup: PlanUpdatePopup? = null

    @SerializedName("popup_footer")
    val popupFooter: String? = null

    @SerializedName("price")
    val price: String? = null

    @SerializedName("purchase_status")
    val purchaseStatus: PlanSettingAddon.UpdateStatus? = null

    @SerializedName("popup_subtitle")
    val popupSubtitle: String? = null

    @SerializedName("popup_description")
    val popupDescription: String? = null

    @SerializedName("popup_button")
    val popupButton: PlanSettingAddon.PopupButton? = null

    @SerializedName("id")
    val id: String? = null

    @SerializedName("product_action")
    private val productAction: String? = null

    @SerializedName("title")
    private val title: String? = null

    @SerializedName("popup_title")
    val popupTitle: String? = null

    /**
     * The first comparison recurses into the nested popup, so equality holds only if whole chains
     * match, and an instance with no nested popup never equals one that has one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanUpdatePopup) return false
        if (planUpdatePopup != other.planUpdatePopup) return false
        if (popupFooter != other.popupFooter) return false
        if (price != other.price) return false
        if (purchaseStatus != other.purchaseStatus) return false
        if (popupSubtitle != other.popupSubtitle) return false
        if (popupDescription != other.popupDescription) return false
        if (popupButton != other.popupButton) return false
        if (id != other.id) return false
        if (productAction != other.productAction) return false
        if (title != other.title) return false
        if (popupTitle != other.popupTitle) return false
        return true
    }

    /**
     * Seeds the total with the nested popup's hash, which itself recurses, then folds in the ten
     * remaining fields as result * 31 + hash, with 0 for null.
     */
    override fun hashCode(): Int {
        var result = planUpdatePopup?.hashCode() ?: 0
        result = result * 31 + (popupFooter?.hashCode() ?: 0)
        result = result * 31 + (price?.hashCode() ?: 0)
        result = result * 31 + (purchaseStatus?.hashCode() ?: 0)
        result = result * 31 + (popupSubtitle?.hashCode() ?: 0)
        result = result * 31 + (popupDescription?.hashCode() ?: 0)
        result = result * 31 + (popupButton?.hashCode() ?: 0)
        result = result * 31 + (id?.hashCode() ?: 0)
        result = result * 31 + (productAction?.hashCode() ?: 0)
        result = result * 31 + (title?.hashCode() ?: 0)
        result = result * 31 + (popupTitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PlanUpdatePopup(planUpdatePopup=$planUpdatePopup, popupFooter=$popupFooter, price=$price, " +
            "purchaseStatus=$purchaseStatus, popupSubtitle=$popupSubtitle, popupDescription=$popupDescription, " +
            "popupButton=$popupButton, id=$id, productAction=$productAction, title=$title, popupTitle=$popupTitle)"
}
