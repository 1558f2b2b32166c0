/*
 * Holds one reward benefit that Gson fills from the annotated JSON keys, and lets Android pass it
 * as a Parcelable; CREATOR rebuilds it through the Parcel constructor.
 */
package com.alsabex.api.model.badges

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class RewardBenefit(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    private val desc: String?,
    @SerializedName("tnc")
    val disclaimer: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("action")
    val action: Action?
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes, because a Parcel is read back by position; the
     * !! makes a null id or title throw here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Action?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(disclaimer)
        parcel.writeString(image)
        // Action goes through Java serialization, and the constructor reads it back with
        // readSerializable.
        parcel.writeSerializable(action)
    }

    override fun describeContents(): Int {
        // Zero means no file descriptors are written.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RewardBenefit> {
        override fun createFromParcel(parcel: Parcel): RewardBenefit {
            return RewardBenefit(parcel)
        }

        override fun newArray(size: Int): Array<RewardBenefit?> {
            return arrayOfNulls(size)
        }
    }
}
