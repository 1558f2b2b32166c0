/*
 * Models a "tile-horizontal-title-subtitle" component whose data holds six strings under the JSON
 * keys title, subTitle, colorBg, sku, productCode and productName. Parcelling writes only an int
 * 1, both for the component and for Data. The matching creators read that int back and return new
 * instances, so a restored component has data null and a restored Data has all six strings empty.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TileHorizontalTileComponent : AbsComponent("tile-horizontal-title-subtitle") {

    @SerializedName("data")
    private var data: Data? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TileHorizontalTileComponent> =
            TileHorizontalTileComponentCreator()
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeInt(1)
    }

    class Data() : Parcelable{

        /**
         * Each string field starts as an empty string rather than null, so Data built with its
         * no-argument constructor, or from JSON that omits a key, holds an empty string there.
         */
        @SerializedName("title")
        private var title : String = ""

        @SerializedName("subTitle")
        private var subTitle : String = ""

        @SerializedName("colorBg")
        private var colorBg : String = ""

        @SerializedName("sku")
        private var sku : String = ""

        @SerializedName("productCode")
        private var productCode : String = ""

        @SerializedName("productName")
        private var productName : String = ""

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = TileHorizontalTileDataCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes a fixed 1 whatever the field values are; TileHorizontalTileDataCreator reads
         * exactly one int back, so the two must change together.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeInt(1)
        }

        class TileHorizontalTileDataCreator : Parcelable.Creator<Data>{
            override fun createFromParcel(parcel: Parcel): Data {
                parcel.readInt()
                return Data()
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    class TileHorizontalTileComponentCreator : Parcelable.Creator<TileHorizontalTileComponent>{
        override fun createFromParcel(parcel: Parcel): TileHorizontalTileComponent {
            // Discards the marker int; the new component keeps its default null data.
            parcel.readInt()
            return TileHorizontalTileComponent()
        }

        override fun newArray(size: Int): Array<TileHorizontalTileComponent?> {
            return arrayOfNulls(size)
        }

    }
}
