/*
 * Models one page of the wallet tutorial as Gson reads it, parcelled so it can be passed in a
 * Bundle. The Parcel constructor reads the six fields in exactly the order writeToParcel writes
 * them, and the two buttons are nested TutorialButton parcels.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName

/** One page of the wallet tutorial, as the product features carry it. */
class TutorialCard(
    @SerializedName("title") val title: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("image") val image: Image,
    @SerializedName("background_image") val backgroundImage: Image?,
    @SerializedName("positive_button") val positiveButton: TutorialButton?,
    @SerializedName("negative_button") val negativeButton: TutorialButton?
) : Parcelable {

    /**
     * Only image is non-null, so only its read is asserted with !!. The background image and both
     * buttons may come back null. Each nested read uses its own type's class loader so that type's
     * creator can be found.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable<Image>(Image::class.java.classLoader)!!,
        parcel.readParcelable<Image>(Image::class.java.classLoader),
        parcel.readParcelable<TutorialButton>(TutorialButton::class.java.classLoader),
        parcel.readParcelable<TutorialButton>(TutorialButton::class.java.classLoader)
    )

    /**
     * Reordering these writes needs the same change in the Parcel constructor above, or each field
     * would be read from the slot of another.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeParcelable(image, flags)
        parcel.writeParcelable(backgroundImage, flags)
        parcel.writeParcelable(positiveButton, flags)
        parcel.writeParcelable(negativeButton, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TutorialCard> {
        override fun createFromParcel(parcel: Parcel): TutorialCard = TutorialCard(parcel)
        override fun newArray(size: Int): Array<TutorialCard?> = arrayOfNulls(size)
    }
}
