/*
 * Models a "tile-icon-grid" component: public data holds a list of Icon entries, each with id,
 * title, subtitle, image_url, right_icon_url and description strings from JSON. The component,
 * Data and Icon each parcel as one int 1, and their creators read that int and return fresh
 * objects. So a restored grid has data null, a restored Data has icons null, and a restored Icon
 * has every field null. The newArray overrides name their size parameter parcel, but it is only an
 * array length.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TileIconGrid : AbsComponent("tile-icon-grid") {

    @JvmField
    @SerializedName("data")
    var data: Data? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TileIconGrid> =
            TileIconGridCreator()
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeInt(1)
    }

    class Data() : Parcelable{

        /**
         * Null, not an empty list, when JSON omits icons or after unparcelling, so callers need a
         * null check before iterating.
         */
        @SerializedName("icons")
        var icons: List<Icon>? = null
            private set

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = TileIconGridDataCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeInt(1)
        }

        class TileIconGridDataCreator : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                parcel.readInt()
                return Data()
            }

            /**
             * Returns an array of the given length filled with nulls; e.g. 3 gives [null, null,
             * null].
             */
            override fun newArray(parcel: Int): Array<Data?> {
                return arrayOfNulls(parcel)
            }
        }
    }

    class Icon() : Parcelable {

        /**
         * id has no public getter, unlike the other Icon fields, so code outside Icon cannot read
         * it.
         */
        @SerializedName("id")
        private var id: String? = null

        @SerializedName("title")
        var title: String? = null
            private set

        @SerializedName("subtitle")
        var subtitle: String? = null
            private set

        @SerializedName("image_url")
        var imageUrl: String? = null
            private set

        @SerializedName("right_icon_url")
        var rightIconUrl: String? = null
            private set

        @SerializedName("description")
        var description: String? = null
            private set

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Icon> = TileIconGridIconCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeInt(1)
        }

        class TileIconGridIconCreator : Parcelable.Creator<Icon>{
            override fun createFromParcel(parcel: Parcel): Icon {
                // Reads the single marker int; none of the six strings are read, so the new Icon
                // has them all null.
                parcel.readInt()
                return Icon()
            }

            override fun newArray(parcel: Int): Array<Icon?> {
                return arrayOfNulls(parcel)
            }
        }
    }

    class TileIconGridCreator : Parcelable.Creator<TileIconGrid>{
        override fun createFromParcel(parcel: Parcel): TileIconGrid {
            parcel.readInt()
            return TileIconGrid()
        }

        override fun newArray(parcel: Int): Array<TileIconGrid?> {
            return arrayOfNulls(parcel)
        }

    }
}
