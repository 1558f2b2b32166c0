package com.alsabex.selfcare.noncircles.ui.multiwidget.model.header

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Header() : Parcelable {

    /**
     * Plain text display
     */
    @SerializedName("title")
    var title: String = ""

    /**
     * Html display
     */
    @SerializedName("htmlTitle")
    private var htmlTitle: String = ""

    /**
     * Consumes the int and the two titles written by writeToParcel. Reads and writes must stay
     * matched in count and order, or the rest of the parcel shifts.
     */
    constructor(parcel: Parcel) : this() {
        parcel.readInt()
        title = parcel.readString() ?: ""
        htmlTitle = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
        parcel.writeString(title)
        parcel.writeString(htmlTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Header> {
        override fun createFromParcel(parcel: Parcel): Header {
            return Header(parcel)
        }

        override fun newArray(size: Int): Array<Header?> {
            return arrayOfNulls(size)
        }
    }

}
