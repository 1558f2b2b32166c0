/*
 * Maps a "tile-elevated-card-detail-list" component: an optional Data holding a list of Detail
 * rows. Each row has an optional detail and value cell, and each cell is a DetailData with a
 * title, icon and optional icon Action. Parcelling descends through these layers in the same way:
 * a flag for Data, the row count, then for each row a flag and body for detail followed by a flag
 * and body for value. Every reader consumes exactly its writer's output. For example, one row with
 * only detail set gives 1, 1, 1, title, icon, action, 0.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable

import com.alsabex.api.model.common.Action

import com.google.gson.annotations.SerializedName

data class TileElevatedCardDetailListComponent(

        @SerializedName("data")
        var data: Data? = null
) : AbsComponent("tile-elevated-card-detail-list") {
    /**
     * One row of the card: a label cell and a value cell, each of which may be absent.
     */
    class Detail(

            @SerializedName("detail")
            var detail: DetailData? = null,

            @SerializedName("value")
            var value: DetailData? = null
    ) :
            Parcelable {
        /**
         * The detail flag and body are read before the value flag and body, matching
         * writeToParcel; a flag of 0 yields null without consuming a body.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt().let { present -> if (present == 0) null else DetailData.createFromParcel(parcel) },
                parcel.readInt().let { present -> if (present == 0) null else DetailData.createFromParcel(parcel) })

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(detail?.let { 1 } ?: 0)
            detail?.writeToParcel(parcel, flags)
            parcel.writeInt(value?.let { 1 } ?: 0)
            value?.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Detail> {
            override fun createFromParcel(parcel: Parcel): Detail {
                return Detail(parcel)
            }

            override fun newArray(size: Int): Array<Detail?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A cell with a title, an icon and an optional Action for the icon; all three are nullable.
     */
    class DetailData(

            @SerializedName("icon_action")
            var iconAction: Action? = null,

            @SerializedName("title")
            var title: String? = null,

            @SerializedName("icon")
            var icon: String? = null
    ) :
            Parcelable {
        /**
         * The named arguments are listed in parcel order, not declaration order, and Kotlin
         * evaluates them as written. The reads therefore happen as title, icon, then iconAction,
         * matching writeToParcel.
         */
        constructor(parcel: Parcel) : this(
                title = parcel.readString(),
                icon = parcel.readString(),
                iconAction = parcel.readSerializable() as Action?)

        /**
         * A null iconAction is written by writeSerializable and read back as null by the
         * constructor's cast to Action?.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(icon)
            parcel.writeSerializable(iconAction)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DetailData> {
            override fun createFromParcel(parcel: Parcel): DetailData {
                return DetailData(parcel)
            }

            override fun newArray(size: Int): Array<DetailData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The rows list is non-null; an empty list parcels as a count of 0.
     */
    class Data(

            @SerializedName("details")
            var details: List<Detail>
    ) :
            Parcelable {
        // The list is parcelled as its size followed by each detail without a presence marker.
        constructor(parcel: Parcel) : this(
                parcel.readInt().let { count ->
                    ArrayList<Detail>(count).apply {
                        // Reads exactly count rows, each consuming its own flags and cells; the
                        // ArrayList is pre-sized to count.
                        for (index in 0 until count) {
                            add(Detail.createFromParcel(parcel))
                        }
                    }
                })

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The count must come first, because the constructor uses it to decide how many rows
            // to read.
            parcel.writeInt(details.size)
            for (detail in details) {
                detail.writeToParcel(parcel, flags)
            }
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
     * A flag of 0 leaves data null, and otherwise Data reads the count and the rows.
     */
    constructor(parcel: Parcel) : this(
            data = parcel.readInt().let { present -> if (present == 0) null else Data.createFromParcel(parcel) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is 1 or 0, with Data's count and rows following only when data is present.
        parcel.writeInt(data?.let { 1 } ?: 0)
        data?.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TileElevatedCardDetailListComponent> {
        override fun createFromParcel(parcel: Parcel): TileElevatedCardDetailListComponent {
            return TileElevatedCardDetailListComponent(parcel)
        }

        override fun newArray(size: Int): Array<TileElevatedCardDetailListComponent?> {
            return arrayOfNulls(size)
        }
    }
}
