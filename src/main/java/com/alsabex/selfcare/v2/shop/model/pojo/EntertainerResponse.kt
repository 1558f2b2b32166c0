/*
 * Models a product reply read by Gson, with nested Result, VariantsItem, Media, Attachment and
 * ActionButton types that can also travel in an Android Parcel. EntertainerResponse itself is not
 * Parcelable. Each nested type writes its fields in declared order, and its Parcel constructor,
 * called by its CREATOR, reads them back in that same order. Nullable nested objects and lists are
 * preceded by an int flag, 0 for null and 1 for present, so any change to a writer needs the
 * matching change to its reader.
 */
package com.alsabex.selfcare.v2.shop.model.pojo

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class EntertainerResponse(
    @SerializedName("result")
    val result: Result?,
    @SerializedName("success")
    val success: Boolean?
) {
    /**
     * Builds an empty reply with no result and success false.
     */
    constructor() : this(null, false)

    data class Attachment(
        @SerializedName("content_type")
        val contentType: String?,
        @SerializedName("thumbnail_url")
        val imageUrl: String?,
        @SerializedName("video_url")
        val videoUrl: String?
    ) : Parcelable {
        constructor() : this(null, null, null)

        // Reads the three strings in the order writeToParcel writes them. All three are strings,
        // so swapping the order on one side would still run but would silently put a URL into the
        // wrong field.
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(contentType)
            parcel.writeString(imageUrl)
            parcel.writeString(videoUrl)
        }

        // No file descriptors are written, so no special content flags are reported.
        override fun describeContents(): Int {
            return 0
        }

        // The companion is named CREATOR because Android looks up a Parcelable's creator by a
        // static field of that name.
        companion object CREATOR : Parcelable.Creator<Attachment> {
            override fun createFromParcel(parcel: Parcel): Attachment {
                return Attachment(parcel)
            }

            override fun newArray(size: Int): Array<Attachment?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Media(
        @SerializedName("carousel")
        val carousel: List<Attachment>?
    ) : Parcelable {
        constructor() : this(null)

        /**
         * Mirrors writeToParcel: it reads a presence flag, then a count, then that many
         * attachments back to back. The attachments carry no per-item flags, so the list read back
         * never holds null entries.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Attachment>(size)
                repeat(size) {
                    list.add(Attachment.CREATOR.createFromParcel(parcel))
                }
                list
            }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A leading 0 marks a null list, 1 a present one followed by its size
            if (carousel == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(carousel.size)
                for (attachment in carousel) {
                    // Each item is written inline without a flag, matching the reader, which calls
                    // createFromParcel directly for each entry.
                    attachment.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Media> {
            override fun createFromParcel(parcel: Parcel): Media {
                return Media(parcel)
            }

            override fun newArray(size: Int): Array<Media?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ActionButton(
        @SerializedName("title")
        val title: String?,
        @SerializedName("action")
        val action: Action?
    ) : Parcelable {
        /**
         * The action is read through Java serialization, so Action has to be Serializable. A null
         * action round-trips because writeSerializable and readSerializable both handle null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readSerializable() as Action?
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeSerializable(action)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ActionButton> {
            override fun createFromParcel(parcel: Parcel): ActionButton {
                return ActionButton(parcel)
            }

            override fun newArray(size: Int): Array<ActionButton?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Result(
        @SerializedName("selection_type")
        val selectionType: String?,
        @SerializedName("short_description")
        val shortDescription: String?,
        @SerializedName("action_button")
        val actionButton: ActionButton?,
        @SerializedName("footer")
        val footer: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("id")
        val id: String?,
        @SerializedName("long_description")
        val longDescription: String?,
        @SerializedName("variants")
        val variants: List<VariantsItem?>?,
        @SerializedName("purchase_button_title")
        val purchaseButtonTitle: String?,
        @SerializedName("price")
        val price: String?,
        @SerializedName("media")
        val media: Media?,
        @SerializedName("secondary_button")
        val secondaryButton: ActionButton?,
        @SerializedName("tertiary_button")
        val tertiaryButton: ActionButton?
    ) : Parcelable {
        /**
         * Sets every string to empty and every object and list to null. This differs from
         * Attachment and Media, whose defaults are all null.
         */
        constructor() : this("", "", null, "", "", "", "", "", null, "", "", null, null, null)

        // Each nullable object is preceded by a flag: 0 for null, 1 for present
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ActionButton.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<VariantsItem?>(size)
                repeat(size) {
                    // Unlike Media's carousel, this list may hold null entries, so each entry has
                    // its own flag. For example, [v, null] is read as 1, 2, then 1 and v's four
                    // strings, then 0.
                    list.add(if (parcel.readInt() == 0) null else VariantsItem.CREATOR.createFromParcel(parcel))
                }
                list
            },
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Media.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ActionButton.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ActionButton.CREATOR.createFromParcel(parcel)
        )

        /**
         * The write order must match the Parcel constructor field for field: strings go straight
         * in, and each object or list gets a 0/1 flag first. A field written here without a read
         * at the same position shifts every later read onto the wrong data.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(selectionType)
            parcel.writeString(shortDescription)
            if (actionButton == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                actionButton.writeToParcel(parcel, flags)
            }
            parcel.writeString(footer)
            parcel.writeString(name)
            parcel.writeString(description)
            parcel.writeString(id)
            parcel.writeString(longDescription)
            // Writes the list flag, the size, then a flag per entry. For example, a single
            // non-null variant is written as 1, 1, 1, followed by its four strings.
            if (variants == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(variants.size)
                for (item in variants) {
                    if (item == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        item.writeToParcel(parcel, flags)
                    }
                }
            }
            parcel.writeString(purchaseButtonTitle)
            parcel.writeString(price)
            if (media == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                media.writeToParcel(parcel, flags)
            }
            if (secondaryButton == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                secondaryButton.writeToParcel(parcel, flags)
            }
            if (tertiaryButton == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                tertiaryButton.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(parcel)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class VariantsItem(
        @SerializedName("price")
        val price: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("id")
        val id: String?,
        @SerializedName("sku")
        val sku: String?
    ) : Parcelable {
        /**
         * Sets all four fields to empty strings rather than null.
         */
        constructor() : this("", "", "", "")

        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(price)
            parcel.writeString(name)
            parcel.writeString(id)
            parcel.writeString(sku)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<VariantsItem> {
            override fun createFromParcel(parcel: Parcel): VariantsItem {
                return VariantsItem(parcel)
            }

            override fun newArray(size: Int): Array<VariantsItem?> {
                return arrayOfNulls(size)
            }
        }
    }


}
