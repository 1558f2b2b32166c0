/*
 * Maps a "tile-dropdown" component whose optional Data holds the selected value, a placeholder and
 * a list of option strings, and parcels it for Android. The outer layer writes a presence flag and
 * then Data. Data writes its two strings and the option list in a fixed order, which its parcel
 * constructor reads back in the same order.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TileDropdownComponent(

        @SerializedName("data")
        var data: Data? = null
) : AbsComponent("tile-dropdown") {

    /**
     * Every field is nullable, and options keeps the order given in the JSON.
     */
    class Data(

            @SerializedName("selected_value")
            var selectedValue: String? = null,

            @SerializedName("placeholder")
            var placeholder: String? = null,

            @SerializedName("options")
            var options: List<String>? = null
    ) :
            Parcelable {
        /**
         * Arguments are read in the order written. createStringArrayList returns null when
         * writeStringList was given null, so a missing options list stays null, while an empty
         * list comes back as an empty ArrayList.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList())

        /**
         * The order here must match the constructor above; swapping the two strings would silently
         * exchange the selected value and the placeholder.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(selectedValue)
            parcel.writeString(placeholder)
            parcel.writeStringList(options)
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
     * A flag of 0 leaves data null, and any other value reads the Data body.
     */
    constructor(parcel: Parcel) : this(
            data = parcel.readInt().let { present -> if (present == 0) null else Data.createFromParcel(parcel) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, with data set, the parcel holds 1, the selected value, the placeholder and
        // the option list.
        parcel.writeInt(data?.let { 1 } ?: 0)
        data?.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TileDropdownComponent> {
        override fun createFromParcel(parcel: Parcel): TileDropdownComponent {
            return TileDropdownComponent(parcel)
        }

        override fun newArray(size: Int): Array<TileDropdownComponent?> {
            return arrayOfNulls(size)
        }
    }
}
