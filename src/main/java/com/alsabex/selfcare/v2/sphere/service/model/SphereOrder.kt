package com.alsabex.selfcare.v2.sphere.service.model

import com.google.gson.annotations.SerializedName

/** A card order: sent to create or update it, and polled for its status. */
data class SphereOrder(
    @SerializedName("delivery_slot") val deliverySlot: DeliverySlot?,
    @SerializedName("user") val user: User?,
    @SerializedName("order_info") val orderInfo: OrderInfo?,
    @SerializedName("redelivery_reason") val reasonId: String?,
    @SerializedName("status") val status: Status?,
    @SerializedName("order_flow_id") val orderFlowId: String? = null
) {
    enum class Status {
        @SerializedName("pending") PENDING,
        @SerializedName("success") SUCCESS,
        @SerializedName("failed") FAILED
    }

    /** What a new order adds about its owner: contact, session, gender and residential address. */
    class OrderInfo(
        @SerializedName("email") val email: String?,
        @SerializedName("session_id") val sessionId: String?,
        @SerializedName("same_address") val sameAddress: Boolean,
        @SerializedName("gender") val gender: User.Gender?,
        @SerializedName("residential_address") val residentialAddress: Address?
    )
}
