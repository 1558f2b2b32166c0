/*
 * Carries a merchant's name, category, image and address, read from JSON by Gson and passed
 * between Android components as a Parcelable. The parcel layout is fixed by writeToParcel and read
 * back in the same order by CREATOR.createFromParcel, so the two must change together. Equality
 * and hashing use all four fields.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable

import com.alsabex.api.model.common.Image

import com.google.gson.annotations.SerializedName

class Merchant(
    @SerializedName("name") val name: String,
    @SerializedName("category") val category: String,
    @SerializedName(value = "image", alternate = ["images"]) val image: Image,
    @SerializedName("address") val address: Address,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Merchant) return false

        if (name != other.name) return false
        if (category != other.category) return false
        if (image != other.image) return false
        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + address.hashCode()
        return result
    }

    override fun toString(): String {
        return "Merchant(name=$name, category=$category, image=$image, address=$address)"
    }

    /**
     * Field order here must match createFromParcel exactly. The image goes through
     * writeParcelable, which records its class so it can be rebuilt, while the address writes its
     * own fields inline with no null marker.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(category)
        out.writeParcelable(image, flags)
        address.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<Merchant> {
        /**
         * The !! calls throw if the parcel holds a null string or image where the writer wrote a
         * value. Address.createFromParcel reads straight from the current position, right after
         * the image.
         */
        override fun createFromParcel(parcel: Parcel): Merchant {
            return Merchant(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<Image>(Merchant::class.java.classLoader)!!,
                Address.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Merchant?> {
            return arrayOfNulls(size)
        }
    }

}
