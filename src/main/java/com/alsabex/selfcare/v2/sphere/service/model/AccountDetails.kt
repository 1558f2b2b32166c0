/*
 * Read-only model that Gson fills from the account JSON, with private setters so code outside the
 * class can only read the fields.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import com.google.gson.annotations.SerializedName

/**
 * Account details, with the dashboard kept in a "data" node.
 */
class AccountDetails {
   @SerializedName("account_status") var accountStatus: Dashboard.Status? = null
      private set
   @SerializedName("product_id") var productId: String? = null
      private set
   @SerializedName("metadata") var metadata: Dashboard.Metadata? = null
      private set
   @SerializedName("products") var products: Map<String, ShopProduct>? = null
      private set
   /**
    * Being lateinit, reading data throws if it was never set, for example when the JSON has no
    * "data" key.
    */
   @SerializedName("data") lateinit var data: Dashboard
      private set
}
