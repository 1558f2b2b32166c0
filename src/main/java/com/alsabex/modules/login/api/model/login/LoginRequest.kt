/*
 * Holds the fields of a login request body, which Gson maps to and from JSON through the
 * snake_case names in @SerializedName. Every field is nullable and defaults to null, so a caller
 * fills only the parts one login method needs, such as phone data, one of the Token.Auth objects
 * or a Token.SocialAuth, and the device metadata. Equality, hashing and toString cover all seven
 * fields.
 */
package com.alsabex.modules.login.api.model.login

import com.alsabex.modules.login.api.model.common.DeviceMeta
import com.google.gson.annotations.SerializedName

class LoginRequest constructor(
    @SerializedName("isd_code")
    var isdCode: String? = null,

    @SerializedName("phone_no")
    var phoneNo: String? = null,

    @SerializedName("override")
    var isOverride: Boolean? = null,

    @SerializedName("mobile_auth")
    var mobileAuth: Token.Auth? = null,

    @SerializedName("email_auth")
    var emailAuth: Token.Auth? = null,

    @SerializedName("device")
    var device: DeviceMeta? = null,

    @SerializedName("social_auth")
    var socialAuth: Token.SocialAuth? = null
) {

    /**
     * Two requests are equal only when every field matches, with the nested auth and device
     * objects compared through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginRequest) return false

        if (isdCode != other.isdCode) return false
        if (phoneNo != other.phoneNo) return false
        if (isOverride != other.isOverride) return false
        if (mobileAuth != other.mobileAuth) return false
        if (emailAuth != other.emailAuth) return false
        if (device != other.device) return false
        if (socialAuth != other.socialAuth) return false

        return true
    }

    /**
     * Null fields add 0, so a request with every field null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = isdCode?.hashCode() ?: 0
        result = 31 * result + (phoneNo?.hashCode() ?: 0)
        result = 31 * result + (isOverride?.hashCode() ?: 0)
        result = 31 * result + (mobileAuth?.hashCode() ?: 0)
        result = 31 * result + (emailAuth?.hashCode() ?: 0)
        result = 31 * result + (device?.hashCode() ?: 0)
        result = 31 * result + (socialAuth?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LoginRequest(isdCode=$isdCode, phoneNo=$phoneNo, isOverride=$isOverride, mobileAuth=$mobileAuth, emailAuth=$emailAuth, deviceMeta=$device, socialAuth=$socialAuth)"
    }
}
