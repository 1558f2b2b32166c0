/*
 * Widget model of type "list" with an id and an optional header taken from JSON by Gson. Its
 * parcel form is one int, written by writeToParcel and consumed by the Parcel constructor.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.header.Header
import com.google.gson.annotations.SerializedName

/**
 * ListWidget is simple container
 */
class ListWidget() : AbsWidget("list") {

    /**
     * Bound to the JSON key id, and stays an empty string if that key is absent.
     */
    @SerializedName("id")
    private var widgetId: String = ""

    @SerializedName("header")
    var header: Header? = null

    constructor(parcel: Parcel) : this() {
        parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListWidget> {
        override fun createFromParcel(parcel: Parcel): ListWidget? {
            return ListWidget(parcel)
        }

        override fun newArray(size: Int): Array<ListWidget?> {
            return arrayOfNulls(size)
        }
    }
}
