/*
 * Holds a phone line's service record with the customer's billing details nested as a BillingInfo,
 * parsed by Gson and passed between Android components as a Parcelable. The nested BillingInfo is
 * written by calling its writeToParcel directly, with no class name or marker, so createFromParcel
 * must read the six strings first and then hand the same Parcel to BillingInfo.CREATOR at that
 * position. Equality and hashing include the nested object.
 */
package com.alsabex.modules.login.api.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TelcoInfo(
    @SerializedName("service_instance_no")
    val serviceInstanceNo: String,

    @SerializedName("service_account_email")
    val serviceAccountEmail: String?,

    @SerializedName("customer_name")
    private val customerName: String,

    @SerializedName("isd_code")
    val isdCode: String,

    @SerializedName("phone_no")
    val phoneNo: String,

    @SerializedName("status")
    val status: String,

    @SerializedName("circles_info")
    private val circlesInfo: BillingInfo
) : Parcelable {
    /**
     * serviceAccountEmail may be null; writeString accepts null, and the reader takes it back
     * without !!.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(serviceInstanceNo)
        dest.writeString(serviceAccountEmail)
        dest.writeString(customerName)
        dest.writeString(isdCode)
        dest.writeString(phoneNo)
        dest.writeString(status)
        circlesInfo.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TelcoInfo) return false

        if (serviceInstanceNo != other.serviceInstanceNo) return false
        if (serviceAccountEmail != other.serviceAccountEmail) return false
        if (customerName != other.customerName) return false
        if (isdCode != other.isdCode) return false
        if (phoneNo != other.phoneNo) return false
        if (status != other.status) return false
        if (circlesInfo != other.circlesInfo) return false

        return true
    }

    /**
     * serviceAccountEmail adds 0 when null, and circlesInfo adds its own combined hash of all
     * eight billing fields.
     */
    override fun hashCode(): Int {
        var result = serviceInstanceNo.hashCode()
        result = 31 * result + (serviceAccountEmail?.hashCode() ?: 0)
        result = 31 * result + customerName.hashCode()
        result = 31 * result + isdCode.hashCode()
        result = 31 * result + phoneNo.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + circlesInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "TelcoInfo(svcInstanceNo=$serviceInstanceNo, svcAcctEmail=$serviceAccountEmail, customerName=$customerName, isdCode=$isdCode, phoneNo=$phoneNo, status=$status, billingInfo=$circlesInfo)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TelcoInfo> = object : Parcelable.Creator<TelcoInfo> {
            override fun createFromParcel(source: Parcel): TelcoInfo {
                // Every string except the second is forced with !!, so a null in any of those
                // slots throws NullPointerException; the order matches writeToParcel exactly.
                return TelcoInfo(
                    source.readString()!!,
                    source.readString(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    BillingInfo.CREATOR.createFromParcel(source)
                )
            }

            // Only allocates; each slot starts as null.
            override fun newArray(size: Int): Array<TelcoInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
