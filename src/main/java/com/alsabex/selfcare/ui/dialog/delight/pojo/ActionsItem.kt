/*
 * Holds one action entry, a nullable day count and a type string, which Gson fills from JSON by
 * the serialized names and Android passes between components as a Parcelable; writeToParcel and
 * CREATOR must keep the same field order.
 */
package com.alsabex.selfcare.ui.dialog.delight.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ActionsItem(
    @field:SerializedName("days")
    val days: Long?,
    @field:SerializedName("type")
    val type: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // A parcel has no null Long, so an int flag goes first (1 present, 0 absent) and
        // createFromParcel reads that flag before the value.
        if (days != null) {
            out.writeInt(1)
            out.writeLong(days)
        } else {
            out.writeInt(0)
        }
        out.writeString(type)
        Unit
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionsItem> {
            override fun createFromParcel(parcel: Parcel): ActionsItem = ActionsItem(
                days = if (parcel.readInt() == 0) null else parcel.readLong(),
                type = parcel.readString()
            )

            override fun newArray(size: Int): Array<ActionsItem?> = arrayOfNulls(size)
        }
    }
}
