/*
 * A roaming popup option that Gson fills from JSON and that can be written to and rebuilt from an
 * Android Parcel, with equality, hashing and copy generated by the data class.
 */
package com.alsabex.api.model.settings

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RoamingPopupItem(
    @SerializedName("description")
    val description: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("selected")
    val selected: Boolean?,
    @SerializedName("email")
    val isEmail: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoamingPopupItem> {
            override fun createFromParcel(parcel: Parcel) = RoamingPopupItem(parcel)
            override fun newArray(size: Int) = arrayOfNulls<RoamingPopupItem>(size)
        }
    }

    /**
     * Must read in exactly the order writeToParcel writes: three strings, then the selected flag,
     * then isEmail. A first int of 0 means null and the second read is skipped, while selected =
     * false is stored as 1 then 0 and comes back as false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0)
            null
        else
            parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(description)
            writeString(title)
            writeString(value)
            // A null flag is written alone; otherwise a presence marker precedes the value
            if (selected == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (selected) 1 else 0)
            }
            writeInt(if (isEmail) 1 else 0)
        }
    }
}
