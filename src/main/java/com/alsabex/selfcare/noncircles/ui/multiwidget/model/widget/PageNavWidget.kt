/*
 * Widget model of type "page-navigation-bar" with an optional header from JSON. The parcel carries
 * an int and then the header, so writeToParcel and the Parcel constructor must keep that order.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.header.Header
import com.google.gson.annotations.SerializedName

class PageNavWidget() : AbsWidget("page-navigation-bar") {

    @SerializedName("header")
    var header: Header? = null

    /**
     * Consumes the int and the header from writeToParcel; reads and writes must stay matched.
     */
    constructor(parcel: Parcel) : this() {
        parcel.readInt()
        // Gives null when a null header was written, so header can still be null after a round
        // trip.
        header = parcel.readParcelable(Header::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
        // Writes Header's class name along with its data, which is why the reader passes Header's
        // class loader.
        parcel.writeParcelable(header, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PageNavWidget> {
        override fun createFromParcel(parcel: Parcel): PageNavWidget? {
            return PageNavWidget(parcel)
        }

        override fun newArray(size: Int): Array<PageNavWidget?> {
            return arrayOfNulls(size)
        }
    }
}
