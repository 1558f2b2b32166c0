/*
 * Describes the body of an OTP request, with Gson field names given by @SerializedName and the
 * auth mode and request type written through the adapter class nested in each of their types.
 * Every field is private and fixed at construction, so callers build one instance per request and
 * only path stays readable from outside. equals, hashCode and toString are written by hand over
 * the same ten fields, so two requests that match field for field are equal, hash alike and print
 * alike.
 */
package app.login

import com.alsabex.api.gson.Expose
import com.alsabex.modules.login.api.model.login.AuthMode
import com.alsabex.modules.login.api.model.login.RequestType
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.JsonAdapter

/**
 * Only authMode and requestType have no default, so a caller must give at least those two; path
 * defaults to auth.
 */
class OtpRequest(
    @field:SerializedName("device_id") private val deviceId: String? = null,
    @field:SerializedName("email") private val email: String? = null,
    @field:SerializedName("isd_code") private val isdCode: String? = null,
    @field:SerializedName("otp_duration") private val otpDuration: Int? = null,
    @field:SerializedName("phone_no") private val phoneNo: String? = null,
    @field:SerializedName("channel") private val channel: String? = null,
    @field:SerializedName("auth_mode")
    @field:JsonAdapter(AuthMode.Adapter::class)
    private val authMode: AuthMode,
    @field:SerializedName("request_type")
    @field:JsonAdapter(RequestType.Adapter::class)
    private val requestType: RequestType,
    @field:Expose val path: String = "auth"
) {
    /**
     * Declared in the body rather than the constructor, so callers cannot set it, yet equals,
     * hashCode and toString still include it.
     */
    @field:SerializedName("activity")
    private val activity: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtpRequest) return false
        if (activity != other.activity) return false
        if (deviceId != other.deviceId) return false
        if (email != other.email) return false
        if (isdCode != other.isdCode) return false
        if (otpDuration != other.otpDuration) return false
        if (phoneNo != other.phoneNo) return false
        if (channel != other.channel) return false
        if (authMode != other.authMode) return false
        if (requestType != other.requestType) return false
        return path == other.path
    }

    /**
     * Folds each field in with the usual 31 multiplier, a null counting as 0; for example activity
     * null then deviceId "a" gives 0 * 31 + 97 = 97 before the next field.
     */
    override fun hashCode(): Int {
        var result = activity?.hashCode() ?: 0
        result = result * 31 + (deviceId?.hashCode() ?: 0)
        result = result * 31 + (email?.hashCode() ?: 0)
        result = result * 31 + (isdCode?.hashCode() ?: 0)
        result = result * 31 + (otpDuration?.hashCode() ?: 0)
        result = result * 31 + (phoneNo?.hashCode() ?: 0)
        result = result * 31 + (channel?.hashCode() ?: 0)
        result = result * 31 + authMode.hashCode()
        result = result * 31 + requestType.hashCode()
        result = result * 31 + path.hashCode()
        return result
    }

    override fun toString(): String =
        "OtpRequest(activity=$activity, deviceId=$deviceId, email=$email, isdCode=$isdCode, " +
            "otpDuration=$otpDuration, phoneNo=$phoneNo, channel=$channel, authMode=$authMode, " +
            "requestType=$requestType, path=$path)"
}
