/*
 * Maps a "tile-button" component, with an optional title payload and a required Action, from Gson
 * JSON and parcels it for Android. The parcel form is an int presence flag for data, then the
 * title string when present, then the Action by Java serialization. The constructor that takes a
 * Parcel reads these in the same sequence.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable

import com.alsabex.api.model.common.Action

import com.google.gson.annotations.SerializedName

data class TileButtonComponent(

        @SerializedName("data")
        var data: Data?,

        @SerializedName("action")
        var action: Action
) :
        AbsComponent("tile-button") {

    /**
     * Button payload carrying only the title text; a null title round-trips as null.
     */
    class Data(

            @SerializedName("title")
            var title: String? = null
    ) :
            Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A flag of 0 means no title was written, so Data is not read. The action always follows, and
     * the non-null cast matches writeToParcel, which writes the non-null action property.
     */
    constructor(parcel: Parcel) : this(
            data = parcel.readInt().let { present -> if (present == 0) null else Data.createFromParcel(parcel) },
            action = parcel.readSerializable() as Action
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, a button titled "Pay" is written as 1, "Pay", then the serialized action.
        parcel.writeInt(data?.let { 1 } ?: 0)
        data?.writeToParcel(parcel, flags)
        parcel.writeSerializable(action)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TileButtonComponent> {
        override fun createFromParcel(parcel: Parcel): TileButtonComponent {
            return TileButtonComponent(parcel)
        }

        override fun newArray(size: Int): Array<TileButtonComponent?> {
            return arrayOfNulls(size)
        }
    }
}
