/*
 * Order status card model: Gson turns "data" into an order id, a status enum, a display status
 * string, a purchase date and a product list.
 */
package com.alsabex.quilt.repo.model.components

import app.cards.BaseCard
import com.google.gson.annotations.SerializedName

class TileStatusCard: BaseCard() {
    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("order_id")
        var orderId: String,
        @SerializedName("order_status")
        var orderStatus: Status,
        @SerializedName("status")
        var orderStatusText: String,
        @SerializedName("purchase_date")
        var purchaseDate: String,
        @SerializedName("products")
        var products: List<OrderProduct>
    )

    data class OrderProduct(
        @SerializedName("product_name")
        var productName: String,
        @SerializedName("price")
        var price: String
    )

    enum class Status {
        @SerializedName("created")
        Created,

        @SerializedName("pending")
        Pending,

        @SerializedName("success")
        Success
    }
}
