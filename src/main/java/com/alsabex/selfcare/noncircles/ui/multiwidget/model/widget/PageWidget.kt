/*
 * Widget model of type "page" with no fields beyond the base components list. Its parcel form is a
 * single int, written by writeToParcel and read back by the Parcel constructor.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget

import android.os.Parcel
import android.os.Parcelable

class PageWidget() : AbsWidget("page") {

    constructor(parcel: Parcel) : this() {
        parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PageWidget> {
        override fun createFromParcel(parcel: Parcel): PageWidget? {
            return PageWidget(parcel)
        }

        override fun newArray(size: Int): Array<PageWidget?> {
            return arrayOfNulls(size)
        }
    }
}
