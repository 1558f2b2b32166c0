/*
 * Models a tutorial page's button as Gson reads it and parcels it inside its TutorialCard. The
 * action travels as its enum name and is turned back into the constant when read.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A tutorial page's button: its label and what it does. */
class TutorialButton(
    @SerializedName("text") val text: String?,
    @SerializedName("action") val action: Action?
) : Parcelable {

    enum class Action {
        @SerializedName("next") NEXT,
        @SerializedName("close") CLOSE
    }

    /**
     * Reads the fields in the order writeToParcel writes them. A null action string stays null,
     * while a name that matches no constant makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()?.let { Action.valueOf(it) })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(action?.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TutorialButton> {
        override fun createFromParcel(parcel: Parcel): TutorialButton = TutorialButton(parcel)
        override fun newArray(size: Int): Array<TutorialButton?> = arrayOfNulls(size)
    }
}
