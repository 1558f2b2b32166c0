/*
 * Models a "tile-promo-code" component with two JSON-filled parts: data, holding title,
 * textfieldPlaceholder and buttonTitle strings, and an Action under "action". The component and
 * Data each parcel as one int 1, and the creators read that int and return new objects. So after
 * unparcelling, data and action are null, and Data's three strings are null.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class TilePromoComponent : AbsComponent("tile-promo-code") {

    @SerializedName("data")
    private var data : Data? = null

    /**
     * Declared beside data rather than inside it, so it maps to the "action" key of the
     * component's own JSON object.
     */
    @SerializedName("action")
    private var action : Action? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TilePromoComponent> =
            TilePromoComponentCreator()
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Neither data nor action is written; TilePromoComponentCreator expects exactly this one int.
     */
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeInt(1)
    }

    class Data() : Parcelable{

        @SerializedName("title")
        private var title : String? = null

        @SerializedName("textfieldPlaceholder")
        private var textfieldPlaceholder : String? = null

        @SerializedName("buttonTitle")
        private var buttonTitle : String? = null

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = TilePromoDataCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeInt(1)
        }

        class TilePromoDataCreator : Parcelable.Creator<Data>{
            override fun createFromParcel(parcel: Parcel): Data {
                // Reads the marker int only; the three strings of the new Data stay null.
                parcel.readInt()
                return Data()
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }

        }
    }

    class TilePromoComponentCreator : Parcelable.Creator<TilePromoComponent>{
        override fun createFromParcel(parcel: Parcel): TilePromoComponent {
            parcel.readInt()
            return TilePromoComponent()
        }

        override fun newArray(size: Int): Array<TilePromoComponent?> {
            return arrayOfNulls(size)
        }

    }
}
