/*
 * Button data with a title and an action, mapped from JSON keys by Gson and made Parcelable.
 * Parceling carries a single int: writeToParcel writes it and the Parcel constructor reads it
 * back, so the two must change together.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.etc

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class QuiltButton() : Parcelable {

    @SerializedName("title")
    var title: String? = null
    @SerializedName("action")
    var action: String? = null

    constructor(parcel: Parcel) : this() {
        parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuiltButton> {
        override fun createFromParcel(parcel: Parcel): QuiltButton {
            return QuiltButton(parcel)
        }

        override fun newArray(size: Int): Array<QuiltButton?> {
            return arrayOfNulls(size)
        }
    }

}
