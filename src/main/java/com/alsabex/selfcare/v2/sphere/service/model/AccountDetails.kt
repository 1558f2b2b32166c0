package com.alsabex.selfcare.v2.sphere.service.model

import hm.b_2

/**
 * Account details, with the dashboard kept in a "data" node.
 */
class AccountDetails {
   /**
    * Setters are private, so fields are read-only outside this class. Each stays null unless
    * populated.
    */
   @b_2("account_status") var accountStatus: Dashboard.Status? = null
      private set
   @b_2("product_id") var productId: String? = null
      private set
   @b_2("metadata") var metadata: Dashboard.Metadata? = null
      private set
   @b_2("products") var products: Map<String, ShopProduct>? = null
      private set
   /**
    * The "data" key holds the dashboard.
    */
   @b_2("data") lateinit var data: Dashboard
      private set
}
