/*
 * Carries a customer's billing and account details as parsed by Gson from snake_case JSON, and
 * lets them travel between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the eight fields in the same order, since a Parcel holds
 * values by position with no names; TelcoInfo writes and reads one of these inline inside its own
 * parcel. Equality and hashing use all eight fields.
 */
package com.alsabex.modules.login.api.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BillingInfo(
    @SerializedName("billing_account_number")
    private val billingAccountNumber: String,

    @SerializedName("billing_cycle_name")
    private val billingCycleName: String,

    @SerializedName("customer_account")
    private val customerAccount: String,

    @SerializedName("customer_ported")
    private val customerPorted: Boolean,

    @SerializedName("customer_ported_status")
    private val customerPortedStatus: String,

    @SerializedName("order_reference_number")
    private val orderReferenceNumber: String,

    @SerializedName("referral_code")
    private val referralCode: String,

    @SerializedName("service_instance_base_plan_name")
    private val basePlanName: String
) : Parcelable {
    /**
     * The order here is the wire format: the boolean goes as an int, 1 for true and 0 for false,
     * because the fields are read back in this exact sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(billingAccountNumber)
        dest.writeString(billingCycleName)
        dest.writeString(customerAccount)
        dest.writeInt(if (customerPorted) 1 else 0)
        dest.writeString(customerPortedStatus)
        dest.writeString(orderReferenceNumber)
        dest.writeString(referralCode)
        dest.writeString(basePlanName)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingInfo) return false

        if (billingAccountNumber != other.billingAccountNumber) return false
        if (billingCycleName != other.billingCycleName) return false
        if (customerAccount != other.customerAccount) return false
        if (customerPorted != other.customerPorted) return false
        if (customerPortedStatus != other.customerPortedStatus) return false
        if (orderReferenceNumber != other.orderReferenceNumber) return false
        if (referralCode != other.referralCode) return false
        if (basePlanName != other.basePlanName) return false

        return true
    }

    /**
     * Each step multiplies by 31 and adds the next field, so with hashes h1 and h2 for the first
     * two fields the result after two steps is 31*h1 + h2; customerPorted adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = billingAccountNumber.hashCode()
        result = 31 * result + billingCycleName.hashCode()
        result = 31 * result + customerAccount.hashCode()
        result = 31 * result + (if (customerPorted) 1 else 0)
        result = 31 * result + customerPortedStatus.hashCode()
        result = 31 * result + orderReferenceNumber.hashCode()
        result = 31 * result + referralCode.hashCode()
        result = 31 * result + basePlanName.hashCode()
        return result
    }

    override fun toString(): String {
        return "BillingInfo(billingAcctNo=$billingAccountNumber, billingCycleName=$billingCycleName, customerAccount=$customerAccount, isPorted=$customerPorted, portedStatus=$customerPortedStatus, orderRefNo=$orderReferenceNumber, referralCode=$referralCode, planName=$basePlanName)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillingInfo> = object : Parcelable.Creator<BillingInfo> {
            // Reads back in writeToParcel's order; readInt() != 0 restores the boolean, and each
            // !! throws NullPointerException if a string read back is null.
            override fun createFromParcel(source: Parcel): BillingInfo {
                return BillingInfo(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt() != 0,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
                )
            }

            // Only allocates; every slot starts as null.
            override fun newArray(size: Int): Array<BillingInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
