/*
 * Pairs an optional product id with an optional price, read from JSON and passed through a Parcel.
 * Because price may be null, the parcel writes an int marker before it, and createFromParcel reads
 * that marker to decide whether to rebuild it.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ShopProduct(
    @SerializedName("id") var id: String?,
    @SerializedName("price") val price: Currency?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShopProduct) return false

        if (id != other.id) return false
        if (price != other.price) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (price?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShopProduct(id=$id, price=$price)"
    }

    /**
     * Layout: the id string (which may be null), then 0 for no price, or 1 followed by the price's
     * own fields. createFromParcel relies on exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            price.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ShopProduct> {
        override fun createFromParcel(parcel: Parcel): ShopProduct {
            // The marker must be read after the id string and before any price fields. A marker of
            // 0 yields null, and any other value makes Currency.createFromParcel read from the
            // current position.
            return ShopProduct(
                parcel.readString(),
                if (parcel.readInt() == 0) null else Currency.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ShopProduct?> {
            return arrayOfNulls(size)
        }
    }
}
