/*
 * Enumerates add-on actions, each carrying the lowercase string value for that action.
 */
package com.alsabex.selfcare.network.addon.data

class PurchaseAddonApiRequest {
    enum class AddonAction(val value:String){
        SUBSCRIBE("subscribe"),
        UNSUBSCRIBE("unsubscribe")
    }
}
