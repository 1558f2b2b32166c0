/*
 * Maps a "tile-action-icon-right" component, with an optional icon payload and a required Action,
 * from Gson JSON and lets it travel through an Android Parcel. writeToParcel writes an int flag (1
 * if data is present, else 0), then the icon string when present, then the Action by Java
 * serialization. The parcel constructor reads the same three things in the same order, so the two
 * must change together.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable

import com.alsabex.api.model.common.Action

import com.google.gson.annotations.SerializedName

data class TileActionIconRightComponent(

        @SerializedName("data")
        var data: Data?,

        @SerializedName("action")
        var action: Action
) :
        AbsComponent("tile-action-icon-right") {

    /**
     * Payload holding only the icon name; a null icon is written by writeString and read back as
     * null.
     */
    class Data(

            @SerializedName("icon")
            var icon: String? = null
    ) :
            Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(icon)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR makes it the static field Android looks up to rebuild Data.
         */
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
     * Reads the flag first: 0 leaves data null and no icon string is consumed, while any other
     * value lets Data read its icon. The action is read after that. The non-null cast holds
     * because writeToParcel always writes the non-null action property.
     */
    constructor(parcel: Parcel) : this(
            data = parcel.readInt().let { present -> if (present == 0) null else Data.createFromParcel(parcel) },
            action = parcel.readSerializable() as Action
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, with data null the parcel holds 0 followed by the serialized action, and
        // nothing for the icon.
        parcel.writeInt(data?.let { 1 } ?: 0)
        data?.writeToParcel(parcel, flags)
        parcel.writeSerializable(action)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TileActionIconRightComponent> {
        override fun createFromParcel(parcel: Parcel): TileActionIconRightComponent {
            return TileActionIconRightComponent(parcel)
        }

        override fun newArray(size: Int): Array<TileActionIconRightComponent?> {
            return arrayOfNulls(size)
        }
    }
}
