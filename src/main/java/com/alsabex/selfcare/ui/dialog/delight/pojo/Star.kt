/*
 * Holds four optional strings for one rating level: button text, rating text and two links. Gson
 * fills them from the serialized names, and as a Parcelable the class is also embedded inside
 * FireBaseResponse.
 */
package com.alsabex.selfcare.ui.dialog.delight.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Star(
    @field:SerializedName("submit_button_text")
    val submitButtonText: String? = null,
    @field:SerializedName("rating_text")
    val ratingText: String? = null,
    @field:SerializedName("app_url")
    val appUrl: String? = null,
    @field:SerializedName("web_url")
    val webUrl: String? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * No presence flags are needed, since writeString handles null; FireBaseResponse writes its
     * own flag before calling this method, so the order must match createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        out.writeString(submitButtonText)
        out.writeString(ratingText)
        out.writeString(appUrl)
        out.writeString(webUrl)
        Unit
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Star> {
            override fun createFromParcel(parcel: Parcel): Star = Star(
                submitButtonText = parcel.readString(),
                ratingText = parcel.readString(),
                appUrl = parcel.readString(),
                webUrl = parcel.readString()
            )

            override fun newArray(size: Int): Array<Star?> = arrayOfNulls(size)
        }
    }
}
