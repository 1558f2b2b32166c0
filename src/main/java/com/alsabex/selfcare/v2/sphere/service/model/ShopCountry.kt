/*
 * Carries a country's name and alpha-3 code from JSON and moves it through a Parcel as two
 * strings. The strings are written and read back in the same order.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ShopCountry(
    @SerializedName("name") val name: String,
    @SerializedName("alpha_3_code") val alpha3Code: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShopCountry) return false

        if (name != other.name) return false
        if (alpha3Code != other.alpha3Code) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + alpha3Code.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShopCountry(name=$name, alpha3Code=$alpha3Code)"
    }

    /**
     * The order here, name then code, must match the two reads in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(alpha3Code)
    }

    companion object CREATOR : Parcelable.Creator<ShopCountry> {
        override fun createFromParcel(parcel: Parcel): ShopCountry {
            // Arguments are evaluated left to right, so the first string read becomes name and the
            // second becomes alpha3Code. A null string in the parcel throws.
            return ShopCountry(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ShopCountry?> {
            return arrayOfNulls(size)
        }
    }
}
