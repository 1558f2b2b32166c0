/*
 * Immutable image reference made of a type string and a URL, which Gson fills from JSON and
 * Android can pass as a Parcelable.
 */
package com.alsabex.api.model.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Image(
    @SerializedName("type")
    val type: String,
    @SerializedName("url")
    val url: String
) : Parcelable {
    /**
     * Reads type and then url, the order writeToParcel writes them; the !! throws if either one
     * was null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        // Zero means no file descriptors are written.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            return Image(parcel)
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }
}
