package com.alsabex.api.model.settings

import hm.b_2

import base.BaseModel

import java.io.Serializable

/**
 * The fields overlap PlanSettingAddon, but here productAction and title are private and there is
 * no setting or recipient data.
 */
class PlanUpdatePopup : BaseModel(), Serializable {

    /**
     * This field has the enclosing type. equals, hashCode and toString recurse into it, so their
     * depth follows how deeply these popups nest.
     */
    @b_2("plan_update_popup")
    private val planUpdatePopup: PlanUpdatePopup? = null

    @b_2("popup_footer")
    val popupFooter: String? = null

    @b_2("price")
    val price: String? = null

    @b_2("purchase_status")
    val purchaseStatus: PlanSettingAddon.UpdateStatus? = null

    @b_2("popup_subtitle")
    val popupSubtitle: String? = null

    @b_2("popup_description")
    val popupDescription: String? = null

    @b_2("popup_button")
    val popupButton: PlanSettingAddon.PopupButton? = null

    @b_2("id")
    val id: String? = null

    @b_2("product_action")
    private val productAction: String? = null

    @b_2("title")
    private val title: String? = null

    @b_2("popup_title")
    val popupTitle: String? = null

    /**
     * Compares the nested popup first, then every own field, including the private ones.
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
     * Uses the same 31-multiplier scheme as PlanSettingAddon. With only popupTitle set, the hash
     * equals popupTitle's hash; with all fields null it is 0.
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
