/*
 * Maps a "tile-bottom-sticky" component whose optional Data nests up to two other components: a
 * TileButtonComponent under "tile-button" and a TileButtonTextComponent under "tile-button-text".
 * Parcelling is layered. The outer writer puts a presence flag and then Data, and Data puts a flag
 * and parcel body for each nested component in turn. Reading works only because each nested
 * creator consumes exactly the bytes its own writeToParcel produced, which keeps the next flag
 * aligned.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TileBottomStickyComponent(

        @SerializedName("data")
        var data: Data? = null
) : AbsComponent("tile-bottom-sticky") {
    class Data(

            @SerializedName("tile-button")
            var tileButton: TileButtonComponent? = null,

            @SerializedName("tile-button-text")
            var tileButtonText: TileButtonTextComponent? = null
    ) :
            Parcelable {
        /**
         * Reads in the write order: the button flag and body, then the text-button flag and body.
         * For example, with only the text button set, the parcel holds 0, then 1 and the text
         * button's data and action.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt().let { present -> if (present == 0) null else TileButtonComponent.createFromParcel(parcel) },
                parcel.readInt().let { present -> if (present == 0) null else TileButtonTextComponent.createFromParcel(parcel) })

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Each flag is written before its body so that the reader knows whether to call the
            // nested creator or to leave the field null.
            parcel.writeInt(tileButton?.let { 1 } ?: 0)
            tileButton?.writeToParcel(parcel, flags)
            parcel.writeInt(tileButtonText?.let { 1 } ?: 0)
            tileButtonText?.writeToParcel(parcel, flags)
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
     * A flag of 0 leaves data null, and otherwise Data reads both nested components from the
     * parcel.
     */
    constructor(parcel: Parcel) : this(
            data = parcel.readInt().let { present -> if (present == 0) null else Data.createFromParcel(parcel) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Mirrors the constructor: the flag is 1 or 0, followed by Data's body only when present.
        parcel.writeInt(data?.let { 1 } ?: 0)
        data?.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TileBottomStickyComponent> {
        override fun createFromParcel(parcel: Parcel): TileBottomStickyComponent {
            return TileBottomStickyComponent(parcel)
        }

        override fun newArray(size: Int): Array<TileBottomStickyComponent?> {
            return arrayOfNulls(size)
        }
    }
}
