// Stand-in for CleverTap's push-provider registry in the shape its shrunk form takes (the served
// PushProviders keeps these lists private): the enabled push types (a), the available providers
// (c) and the list that ResultHandler fills with the enabled types no provider serves (d).
package com.clevertap.android.sdk.pushnotification

class f_2 {
    @JvmField val a = ArrayList<PushConstants.PushType>()
    @JvmField val c = ArrayList<CTPushProvider>()
    @JvmField val d = ArrayList<PushConstants.PushType>()
}
