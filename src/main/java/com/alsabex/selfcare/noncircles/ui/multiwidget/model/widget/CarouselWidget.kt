/*
 * Widget model of type "carousel" that adds nothing to the base components list. Parceling writes
 * one int and the Parcel constructor reads that one int back, so the two stay in step.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget

import android.os.Parcel
import android.os.Parcelable

class CarouselWidget() : AbsWidget("carousel") {

    constructor(parcel: Parcel) : this() {
        parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarouselWidget> {
        override fun createFromParcel(parcel: Parcel): CarouselWidget? {
            return CarouselWidget(parcel)
        }

        override fun newArray(size: Int): Array<CarouselWidget?> {
            return arrayOfNulls(size)
        }
    }
}
