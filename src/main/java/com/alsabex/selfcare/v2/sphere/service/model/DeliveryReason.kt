package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A reason for a card's redelivery, and whether it waives the delivery fee. */
class DeliveryReason(
    @SerializedName("id") val id: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("fee_waived") val isFeeWaived: Boolean?
) : Parcelable {

    /** The label under the name the order form reads. */
    val title get() = label

    /** True when the reason waives the delivery fee, so a redelivery carries no amount. */
    fun isEmpty() = isFeeWaived == true

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        parcel.writeValue(isFeeWaived)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeliveryReason> {
        override fun createFromParcel(parcel: Parcel): DeliveryReason = DeliveryReason(parcel)
        override fun newArray(size: Int): Array<DeliveryReason?> = arrayOfNulls(size)
    }
}
