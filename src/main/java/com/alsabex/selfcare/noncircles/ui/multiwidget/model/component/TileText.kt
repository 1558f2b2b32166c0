/*
 * Maps the "tile-text" component, whose Data carries optional title, subtitle and text strings
 * from JSON. In the parcel, the component writes a presence int and, when that int is 1, Data's
 * own form. Data's form is a single int that Data's creator reads back, so the reads must follow
 * the same order as the writes.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TileText : AbsComponent("tile-text") {
    @SerializedName(value = "data")
    lateinit var data: Data

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes a marker int, then data when it is set.
        val hasData = ::data.isInitialized
        dest.writeInt(if (hasData) 1 else 0)
        if (hasData) data.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<TileText> {
        final override fun createFromParcel(source: Parcel): TileText {
            val tileText = TileText()
            // Any marker other than 1, including the 0 written for unset data, leaves data
            // uninitialized, so a later read of data throws.
            if (source.readInt() == 1) tileText.data = Data.createFromParcel(source)
            return tileText
        }

        override fun newArray(size: Int): Array<TileText?> =
                arrayOfNulls(size)

    }

    class Data : Parcelable {
        @SerializedName(value = "title")
        var title: String? = null

        @SerializedName(value = "subtitle")
        var subtitle: String? = null

        @SerializedName(value = "text")
        var text: String? = null

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            final override fun createFromParcel(source: Parcel): Data {
                source.readInt()
                return Data()
            }

            override fun newArray(size: Int): Array<Data?> =
                    arrayOfNulls(size)

        }
    }
}
