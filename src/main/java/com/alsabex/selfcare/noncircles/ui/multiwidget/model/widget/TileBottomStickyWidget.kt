/*
 * Widget model of type "bottom-sticky" with no fields of its own beyond the base components list.
 * writeToParcel writes one int and the Parcel constructor reads one int, so both must change
 * together.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget

import android.os.Parcel
import android.os.Parcelable

class TileBottomStickyWidget() : AbsWidget("bottom-sticky") {

    constructor(parcel: Parcel) : this() {
        parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TileBottomStickyWidget> {
        override fun createFromParcel(parcel: Parcel): TileBottomStickyWidget? {
            return TileBottomStickyWidget(parcel)
        }

        override fun newArray(size: Int): Array<TileBottomStickyWidget?> {
            return arrayOfNulls(size)
        }
    }
}
