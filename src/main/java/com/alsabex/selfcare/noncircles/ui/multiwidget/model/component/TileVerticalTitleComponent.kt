/*
 * Holds the "tile-vertical-title-subtitle" component, with a Data of title, subtitle and amount
 * read from JSON through Gson keys, plus an action. The component and Data each put one int into
 * the parcel in writeToParcel, and each creator reads that int back before returning a new
 * instance.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class TileVerticalTitleComponent : AbsComponent("tile-vertical-title-subtitle") {
    @SerializedName(value = "data")
    private var data: Data? = null

    @SerializedName(value = "action")
    private var action: Action? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<TileVerticalTitleComponent> {
        final override fun createFromParcel(source: Parcel): TileVerticalTitleComponent {
            source.readInt()
            return TileVerticalTitleComponent()
        }

        override fun newArray(size: Int): Array<TileVerticalTitleComponent?> =
                arrayOfNulls(size)

    }

    class Data : Parcelable {
        /**
         * Data's no-argument constructor sets these defaults, so Gson keeps an empty title or
         * subtitle when the key is missing from the JSON.
         */
        @SerializedName(value = "title")
        private var title: String = ""

        @SerializedName(value = "subTitle")
        private var subtitle: String = ""

        @SerializedName(value = "amount")
        private var amount: BigDecimal = 0.0.toBigDecimal()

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
