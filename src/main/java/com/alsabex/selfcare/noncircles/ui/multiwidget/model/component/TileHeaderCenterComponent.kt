/*
 * Models a "tile-header-center" component whose optional data holds only a nullable title, and
 * carries it through a Parcel. writeToParcel puts a 0 or 1 presence flag first and, on 1, Data's
 * single string. TileHeaderCenterComponentCreator reads the flag and only then delegates to
 * Data.CREATOR, so the write and read sequences must stay matched. equals and hashCode look only
 * at data.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TileHeaderCenterComponent(
    @SerializedName("data")
    private var data: Data?
) : AbsComponent("tile-header-center") {
    /**
     * Builds a component with no data; writeToParcel will then emit just the 0 flag.
     */
    constructor() : this(data = null)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TileHeaderCenterComponent> =
            TileHeaderCenterComponentCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TileHeaderCenterComponent) return false

        // Data has no equals override, so equality here means the same Data instance, or both
        // null.
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TileHeaderCenterComponent(data=$data)"
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data?.writeToParcel(parcel, p1)
        }
    }

    class Data(@SerializedName("title") private var title: String?) : Parcelable{

        /**
         * Gives an empty Data whose title is null; Parcel's writeString and readString both accept
         * null, so the title round-trips as null.
         */
        constructor() : this(title = null)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = TileHeaderCenterDataCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(title)
        }

        class TileHeaderCenterDataCreator : Parcelable.Creator<Data>{
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel.readString())
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }

        }
    }

    class TileHeaderCenterComponentCreator : Parcelable.Creator<TileHeaderCenterComponent>{
        override fun createFromParcel(parcel: Parcel): TileHeaderCenterComponent {
            // E.g. a parcel holding 1 and then "Hi" yields a component whose Data title is "Hi"; a
            // leading 0 yields data null and reads nothing more.
            return TileHeaderCenterComponent(if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<TileHeaderCenterComponent?> {
            return arrayOfNulls(size)
        }

    }
}
