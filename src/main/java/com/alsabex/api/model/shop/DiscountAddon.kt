/*
 * Models an add-on offer as Gson reads it: id, price and total as strings, popup texts, button and
 * cancel labels, a disclaimer, consent terms, purchase outcome popups and nested bundle add-ons.
 * The nested types are plain nested classes, not inner ones, so Gson can build each of them
 * without an outer instance. Every property is a val, is private, or has a private setter, so
 * after parsing other code can only read it. Each class writes its own equals, hashCode and
 * toString over its fields. The outer equals recurses through the nested values and the bundled
 * add-ons.
 */
package com.alsabex.api.model.shop

import com.alsabex.api.model.common.Action

import com.google.gson.annotations.SerializedName
import model.BaseModel

import java.io.Serializable

class DiscountAddon: BaseModel(), Serializable {

        /**
         * The title is private with no getter, so in this class it only affects equals, hashCode
         * and toString.
         */
        class Cancel() : BaseModel(), Serializable {

                @SerializedName(value = "title")
                private val title : String? = null

                override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is Cancel) return false

                        if (title != other.title) return false

                        return true
                }

                override fun hashCode(): Int {
                        // One field needs no 31 multiplier. A null title gives 0.
                        return title?.hashCode() ?: 0
                }

                override fun toString(): String {
                        return "Cancel(title=$title)"
                }

        }

        /**
         * Same shape as Cancel, but the title is public. Equality depends on the title alone, and
         * a Button never equals a Cancel because of the type check.
         */
        class Button() : BaseModel(), Serializable {

                @SerializedName(value = "title")
                val title : String? = null

                override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is Button) return false

                        if (title != other.title) return false

                        return true
                }

                override fun hashCode(): Int {
                        return title?.hashCode() ?: 0
                }

                override fun toString(): String {
                        return "Button(title=$title)"
                }

        }

        /**
         * Pairs hyperlink text with the Action attached to it. Both are written only by Gson.
         */
        class PopupDescriptionHyperlink : Serializable {

                @SerializedName(value = "hyperlink")
                var hyperlink : String? = null
                    private set

                @SerializedName(value = "action")
                var action : Action? = null
                    private set

                override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is PopupDescriptionHyperlink) return false

                        if (hyperlink != other.hyperlink) return false
                        if (action != other.action) return false

                        return true
                }

                override fun hashCode(): Int {
                        // Gives the same result as the two-step form used elsewhere: 31 times the
                        // hyperlink hash plus the action hash, with nulls counted as 0.
                        return 31 * (hyperlink?.hashCode() ?: 0) + (action?.hashCode() ?: 0)
                }

                override fun toString(): String {
                        return "PopupDescriptionHyperlink(description=$hyperlink, action=$action)"
                }


        }

        /**
         * The title is reachable only through getTitle(). A private property gets no generated
         * getter, so that function does not clash with an accessor.
         */
        class Disclaimer : Serializable {

                @SerializedName(value = "title")
                private var title : String? = null

                /**
                 * A null list and an empty list are unequal and hash to 0 and 1. List equality is
                 * element by element in order, so the same items in another order differ.
                 */
                @SerializedName(value = "details")
                var details : List<DisclaimerListItem>? = null
                    private set

                fun getTitle() : String?{
                        return title
                }

                override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is Disclaimer) return false

                        if (title != other.title) return false
                        if (details != other.details) return false

                        return true
                }

                override fun hashCode(): Int {
                        var result = title?.hashCode() ?: 0
                        result = 31 * result + (details?.hashCode() ?: 0)
                        return result
                }

                override fun toString(): String {
                        return "Disclaimer(title=$title, disclaimerList=$details)"
                }


        }

        /**
         * Here the image is a plain string, not the Image type that Data uses, so the two cannot
         * be swapped when parsing.
         */
        class DisclaimerListItem : Serializable {

                @SerializedName(value = "description")
                var description : String? = null
                    private set

                @SerializedName(value = "image")
                var image : String? = null
                    private set


                override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is DisclaimerListItem) return false

                        if (description != other.description) return false
                        if (image != other.image) return false

                        return true
                }

                override fun hashCode(): Int {
                        var result = description?.hashCode() ?: 0
                        result = 31 * result + (image?.hashCode() ?: 0)
                        return result
                }

                override fun toString(): String {
                        return "DisclaimerList(description=$description, image=$image)"
                }


        }

        /**
         * One entry of termsAndConditions: a label and the Action that goes with it.
         */
        class PurchaseConsent : Serializable {

                @SerializedName(value = "title")
                var title : String? = null
                    private set

                @SerializedName(value = "action")
                var action : Action? = null
                    private set

                override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is PurchaseConsent) return false

                        if (title != other.title) return false
                        if (action != other.action) return false

                        return true
                }

                override fun hashCode(): Int {
                        var result = title?.hashCode() ?: 0
                        result = 31 * result + (action?.hashCode() ?: 0)
                        return result
                }

                override fun toString(): String {
                        return "PurchaseConsent(title=$title, action=$action)"
                }

        }

        /**
         * Holds both possible outcome popups as read from the response. Either or both may be
         * null, and equals and hashCode treat a null as equal to another null and as 0.
         */
        class ProductPurchaseStatus : Serializable {

                @SerializedName(value = "purchase_success")
                val purchaseSuccess : PurchaseSuccess? = null

                @SerializedName(value = "purchase_failure")
                val purchaseFailure : PurchaseFailure? = null

                override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is ProductPurchaseStatus) return false

                        if (purchaseFailure != other.purchaseFailure) return false
                        if (purchaseSuccess != other.purchaseSuccess) return false

                        return true
                }

                override fun hashCode(): Int {
                        // The hash starts from purchaseFailure, not from the first declared field.
                        // equals checks the same two fields, so the two stay consistent.
                        var result = purchaseFailure?.hashCode() ?: 0
                        result = 31 * result + (purchaseSuccess?.hashCode() ?: 0)
                        return result
                }

                override fun toString(): String {
                        return "ProductPurchaseStatus(purchaseFailure=$purchaseFailure, purchaseSuccess=$purchaseSuccess)"
                }

        }

        /**
         * Only popupV2 is public. The private title only affects equality, hashing and the text
         * form.
         */
        class PurchaseSuccess() : BaseModel(), Serializable {

                @SerializedName(value = "title")
                private val title : String? = null

                @SerializedName(value = "popupV2")
                val popupV2 : Action.Popup? = null

                override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is PurchaseSuccess) return false

                        if (title != other.title) return false
                        if (popupV2 != other.popupV2) return false

                        return true
                }

                override fun hashCode(): Int {
                        var result = title?.hashCode() ?: 0
                        result = 31 * result + (popupV2?.hashCode() ?: 0)
                        return result
                }

                override fun toString(): String {
                        return "PurchaseSuccess(title=$title, popupV2=$popupV2)"
                }

        }

        /**
         * Same fields as PurchaseSuccess but a separate class. A success and a failure with
         * identical contents are never equal, because equals first checks for PurchaseFailure.
         */
        class PurchaseFailure() : BaseModel(), Serializable {

                @SerializedName(value = "title")
                private val title : String? = null

                @SerializedName(value = "popupV2")
                val popupV2 : Action.Popup? = null

                override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is PurchaseFailure) return false

                        if (title != other.title) return false
                        if (popupV2 != other.popupV2) return false

                        return true
                }

                override fun hashCode(): Int {
                        var result = title?.hashCode() ?: 0
                        result = 31 * result + (popupV2?.hashCode() ?: 0)
                        return result
                }

                override fun toString(): String {
                        return "PurchaseFailure(title=$title, popupV2=$popupV2)"
                }

        }

        @SerializedName(value = "id")
        var id : String? = null
            private set

        /**
         * Kept as text, not a number, so "10" and "10.0" compare unequal here.
         */
        @SerializedName(value = "price")
        var price : String? = null
            private set

        /**
         * Private with no accessor. In this class it is used only by equals, hashCode and
         * toString.
         */
        @SerializedName(value = "addon_type")
        private var addOnType : String? = null

        @SerializedName(value = "disclaimer_list")
        var disclaimer : Disclaimer? = null
            private set

        /**
         * Gson can call the no-argument constructor, so this initializer runs and the value stays
         * false when the key is absent.
         */
        @SerializedName(value = "enabled")
        var enabled = false
            private set

        @SerializedName(value = "popup_description")
        var popupDescription : String? = null
            private set

        @SerializedName(value = "popup_title")
        var popupTitle : String? = null
            private set


        /**
         * Filled from "popup_subtitle" or "subtitle". Serialization writes only "popup_subtitle".
         */
        @SerializedName(value = "popup_subtitle", alternate = ["subtitle"])
        var popupSubTitle : String? = null
            private set

        @SerializedName(value = "popup_footer")
        var popupFooter : String? = null
            private set

        /**
         * This is the nested Button class. learnMore below uses Action.Button, a different type.
         */
        @SerializedName(value = "popup_button")
        var button : Button? = null
            private set

        @SerializedName(value = "popup_cancel")
        var cancel : Cancel? = null
            private set

        @SerializedName(value = "product_category")
        var productCategory : ProductCategory? = null
            private set

        @SerializedName(value = "title")
        var title : String? = null
            private set

        @SerializedName(value = "product_action")
        var productAction : String? = null
            private set

        @SerializedName(value = "purchase_status")
        var productPurchaseStatus : ProductPurchaseStatus? = null
            private set

        @SerializedName(value = "terms_condition")
        var termsAndConditions : List<PurchaseConsent>? = null
            private set

        @SerializedName(value = "related_addon")
        var relatedAddon : String? = null
            private set

        /**
         * Each element is another DiscountAddon, so equals, hashCode and toString descend into
         * every bundled add-on. Their cost grows with the size and depth of the bundle.
         */
        @SerializedName(value = "bundle_product")
        var bundleProducts : List<DiscountAddon>? = null
            private set

        @SerializedName(value = "learn_more")
        var learnMore : Action.Button? = null
            private set

        @SerializedName(value = "total_amount")
        var totalAmount : String? = null
            private set

        @SerializedName(value = "popup_description_hyperlink")
        var popupDescriptionHyperlink : PopupDescriptionHyperlink? = null
            private set


        /**
         * Compares all 21 properties, with disclaimer checked near the end rather than in
         * declaration order. The BaseModel equals is not called. A new property must be added
         * here, in hashCode and in toString together, or two add-ons that differ only there will
         * still compare equal.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DiscountAddon) return false

                if (id != other.id) return false
                if (price != other.price) return false
                if (addOnType != other.addOnType) return false
                if (enabled != other.enabled) return false
                if (popupDescription != other.popupDescription) return false
                if (popupTitle != other.popupTitle) return false
                if (popupSubTitle != other.popupSubTitle) return false
                if (popupFooter != other.popupFooter) return false
                if (button != other.button) return false
                if (cancel != other.cancel) return false
                if (productCategory != other.productCategory) return false
                if (title != other.title) return false
                if (productAction != other.productAction) return false
                if (productPurchaseStatus != other.productPurchaseStatus) return false
                if (termsAndConditions != other.termsAndConditions) return false
                if (relatedAddon != other.relatedAddon) return false
                if (bundleProducts != other.bundleProducts) return false
                if (learnMore != other.learnMore) return false
                if (totalAmount != other.totalAmount) return false
                if (disclaimer != other.disclaimer) return false
                if (popupDescriptionHyperlink != other.popupDescriptionHyperlink) return false

                return true
        }

        override fun hashCode(): Int {
                // Uses the same field order as equals, which keeps equal objects hashing equally.
                // With every field null and enabled false the result is 0. With only enabled true
                // it is 1 after that step, followed by 17 more multiplications by 31 that wrap
                // around on Int overflow.
                var result = id?.hashCode() ?: 0
                result = 31 * result + (price?.hashCode() ?: 0)
                result = 31 * result + (addOnType?.hashCode() ?: 0)
                // A Boolean has no nullable hash here, so true adds 1 and false adds 0.
                result = 31 * result + (if (enabled) 1 else 0)
                result = 31 * result + (popupDescription?.hashCode() ?: 0)
                result = 31 * result + (popupTitle?.hashCode() ?: 0)
                result = 31 * result + (popupSubTitle?.hashCode() ?: 0)
                result = 31 * result + (popupFooter?.hashCode() ?: 0)
                result = 31 * result + (button?.hashCode() ?: 0)
                result = 31 * result + (cancel?.hashCode() ?: 0)
                result = 31 * result + (productCategory?.hashCode() ?: 0)
                result = 31 * result + (title?.hashCode() ?: 0)
                result = 31 * result + (productAction?.hashCode() ?: 0)
                result = 31 * result + (productPurchaseStatus?.hashCode() ?: 0)
                result = 31 * result + (termsAndConditions?.hashCode() ?: 0)
                result = 31 * result + (relatedAddon?.hashCode() ?: 0)
                result = 31 * result + (bundleProducts?.hashCode() ?: 0)
                result = 31 * result + (learnMore?.hashCode() ?: 0)
                result = 31 * result + (totalAmount?.hashCode() ?: 0)
                result = 31 * result + (disclaimer?.hashCode() ?: 0)
                result = 31 * result + (popupDescriptionHyperlink?.hashCode() ?: 0)
                return result
        }

        /**
         * Nested objects print through their own toString, so bundled add-ons expand inline and
         * the text can get long.
         */
        override fun toString(): String {
                return "DiscountAddon(id=$id, price=$price, addOnType=$addOnType, enabled=$enabled, popupDescription=$popupDescription, popupTitle=$popupTitle, popupSubTitle=$popupSubTitle, popupFooter=$popupFooter, button=$button, cancel=$cancel, productCategory=$productCategory, title=$title, productAction=$productAction, productPurchaseStatus=$productPurchaseStatus, termsAndConditions=$termsAndConditions, relatedAddon=$relatedAddon, bundleProducts=$bundleProducts, learnMore=$learnMore, totalAmount=$totalAmount, disclaimer=$disclaimer, popupDescriptionHyperlink=$popupDescriptionHyperlink)"
        }


}
