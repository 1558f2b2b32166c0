/*
 * Mutable holder for referral share fields, all nullable and initially null.
 */
package com.alsabex.selfcare.v2.socials

class ReferralShareData {
    var imageUrl: String? = null
    var referralCode: String? = null
    var textColor: String? = null
    var imagePosition: Double? = null
    var text: String? = null
}
