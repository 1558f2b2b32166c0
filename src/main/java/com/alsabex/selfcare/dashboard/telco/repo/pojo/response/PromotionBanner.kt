/*
 * Carries a promotion banner from JSON and passes it between Android components as a Parcelable.
 * writeToParcel and PromotionBannerCreator.createFromParcel must agree field by field: the strings
 * go in declaration order, and the action button is preceded by a 0 or 1 presence flag. Android
 * finds the reader through the static CREATOR field.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PromotionBanner(
    @field:SerializedName("icon_url")
    val iconUrl: String? = null,
    @field:SerializedName("action_button")
    val actionButton: ActionButton? = null,
    @field:SerializedName("skip_button_title")
    val skipButtonTitle: String? = null,
    @field:SerializedName("subtitle")
    val subtitle: String? = null,
    @field:SerializedName("description_html")
    val descriptionHtml: String? = null,
    @field:SerializedName("title")
    val title: String? = null
) : Parcelable {
    /**
     * Nothing such as a file descriptor is written, so no content flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(iconUrl)
        // The marker int lets the reader know whether button data follows, since a missing button
        // writes nothing of its own.
        if (actionButton == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The button writes its fields inline at this point, so ActionButton.CREATOR must read
            // exactly what this call writes.
            actionButton.writeToParcel(out, flags)
        }
        out.writeString(skipButtonTitle)
        out.writeString(subtitle)
        out.writeString(descriptionHtml)
        out.writeString(title)
    }

    class PromotionBannerCreator : Parcelable.Creator<PromotionBanner> {
        /**
         * Reads in the same order writeToParcel wrote; moving any read, such as reading iconUrl
         * after the flag, would misread every value after it.
         */
        override fun createFromParcel(parcel: Parcel) = PromotionBanner(
            iconUrl = parcel.readString(),
            actionButton = if (parcel.readInt() == 0) null else ActionButton.CREATOR.createFromParcel(
                parcel
            ),
            skipButtonTitle = parcel.readString(),
            subtitle = parcel.readString(),
            descriptionHtml = parcel.readString(),
            title = parcel.readString()
        )

        /**
         * Used when Android builds arrays of banners, and each slot starts as null.
         */
        override fun newArray(size: Int) = arrayOfNulls<PromotionBanner>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionBanner> = PromotionBannerCreator()
    }
}
