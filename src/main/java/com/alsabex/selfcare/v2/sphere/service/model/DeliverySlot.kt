package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A delivery slot an order can be delivered in: its method, date, part of the day with its time
 * ("Morning,9-12") and fee. The order forms pass it between screens as a Parcelable.
 */
data class DeliverySlot(
    @SerializedName("delivery_method") val deliveryMethod: String = "Home",
    @SerializedName("slot_id") val slotId: Int,
    @SerializedName("delivery_date") val deliveryDate: String,
    @SerializedName("delivery_slot") val deliverySlot: String,
    @SerializedName("delivery_slot_fee") val deliverySlotFee: Int,
    @SerializedName("date_time") val dateTime: String
) : Parcelable {

    // The names the card order screens read: the date and the slot's "part,time" text.
    val date get() = deliveryDate
    val time get() = deliverySlot
    val timeSlot get() = deliverySlot
    val slotText get() = deliverySlot
    val timeLabel get() = deliveryDate
    val description get() = deliveryMethod
    val isExpress get() = deliveryMethod.equals("Express", true)
    val priceAmount get() = deliverySlotFee

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deliveryMethod)
        parcel.writeInt(slotId)
        parcel.writeString(deliveryDate)
        parcel.writeString(deliverySlot)
        parcel.writeInt(deliverySlotFee)
        parcel.writeString(dateTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeliverySlot> {
        override fun createFromParcel(parcel: Parcel): DeliverySlot = DeliverySlot(parcel)
        override fun newArray(size: Int): Array<DeliverySlot?> = arrayOfNulls(size)
    }
}
