/*
 * Widget model of type "tile-bottom-horizontal-sticky" that adds no fields of its own to the base
 * components list. Parceling writes one int and the Parcel constructor reads one int, so the two
 * must change together.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget

import android.os.Parcel
import android.os.Parcelable

class TileBottomHorizontalSticky() : AbsWidget("tile-bottom-horizontal-sticky") {

    constructor(parcel: Parcel) : this() {
        parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TileBottomHorizontalSticky> {
        override fun createFromParcel(parcel: Parcel): TileBottomHorizontalSticky? {
            return TileBottomHorizontalSticky(parcel)
        }

        override fun newArray(size: Int): Array<TileBottomHorizontalSticky?> {
            return arrayOfNulls(size)
        }
    }
}
