/*
 * Order payload nested in NewOrderRequest, combining the selected plan, the service instance, the
 * SIM count, a delivery slot and a delivery address; only channelName has a default,
 * "referral_sim".
 */
package app.ordering

import com.google.gson.annotations.SerializedName

data class Order(
    @SerializedName("selected_planid")
    val selectedPlanId: String,
    @SerializedName("service_instance_number")
    val serviceInstanceNumber: String,
    @SerializedName("channel_name")
    val channelName: String = "referral_sim",
    @SerializedName("sim_count")
    val simCount: Int,

    @SerializedName("delivery_slot")
    val deliverySlot: OrderDeliverySlot,
    @SerializedName("deliver_detail")
    val deliverDetail: DeliveryDetail,
) {
    /**
     * simCount appears under the label numberOfSims, so log output differs from both the property
     * name and the JSON key "sim_count".
     */
    override fun toString(): String {
        return "Order(selectedPlanId=$selectedPlanId, serviceInstanceNumber=$serviceInstanceNumber, channelName=$channelName, numberOfSims=$simCount, deliverySlot=$deliverySlot, deliverDetail=$deliverDetail)"
    }
}
