/*
 * Holds a title, a description and an optional image that Gson fills from the JSON keys "title",
 * "description" and "images", and carries them across Android Parcels. Reading must follow the
 * write order: two strings, then the image. A parcel holding null for either string throws on read
 * because of the non-null assertions.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName

data class PassportActivateResponse(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("images") val image: Image?
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(PassportActivateResponse::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeParcelable(image, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static CREATOR to rebuild instances, which is why the companion carries
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<PassportActivateResponse> {
        override fun createFromParcel(parcel: Parcel): PassportActivateResponse {
            return PassportActivateResponse(parcel)
        }

        override fun newArray(size: Int): Array<PassportActivateResponse?> {
            return arrayOfNulls(size)
        }
    }
}
