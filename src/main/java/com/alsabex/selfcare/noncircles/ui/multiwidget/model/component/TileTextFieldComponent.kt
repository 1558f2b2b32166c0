/*
 * Models the "tile-text-field" component: Data holds a value, a placeholder and an optional
 * Validator with a limit and disclaimer text, each filled from JSON by its key. All three classes
 * compare and hash by their fields. Each class writes its fields in a fixed order, and its creator
 * reads them back in that same order. A nullable nested object is written as a 0 flag, or as a 1
 * flag followed by the object, so the reader knows whether to call the nested creator.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TileTextFieldComponent(
        @SerializedName(value = "data")
        private var data: Data? = null
) : AbsComponent("tile-text-field"){
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TileTextFieldComponent) return false

        // Because equality goes by field, two components built from the same JSON are equal, and a
        // null data equals only another null data.
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TileTextFieldComponent(data=$data)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The safe call is needed because Kotlin will not smart-cast the mutable data property
            // after the null check.
            data?.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<TileTextFieldComponent> {
        final override fun createFromParcel(source: Parcel): TileTextFieldComponent {
            return TileTextFieldComponent(
                    data = if (source.readInt() == 0) null
                    else Data.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<TileTextFieldComponent?> =
                arrayOfNulls(size)

    }

    class Data(
            @SerializedName(value = "value")
            private var value: String? = null,
            @SerializedName(value = "placeholder")
            private var placeholder: String? = null,
            @SerializedName(value = "validator")
            private var validator: Validator? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            return value == other.value && placeholder == other.placeholder && validator == other.validator
        }

        override fun hashCode(): Int {
            // Example: value "a" with a null placeholder and validator gives 31*(31*97+0)+0 =
            // 93217, and all-null fields give 0.
            var result = value?.hashCode() ?: 0
            result = 31 * result + (placeholder?.hashCode() ?: 0)
            result = 31 * result + (validator?.hashCode() ?: 0)
            return result
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Parcel.writeString accepts null and readString returns it as null, so value and
            // placeholder need no presence flag.
            dest.writeString(value)
            dest.writeString(placeholder)

            if (validator == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                validator?.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            final override fun createFromParcel(source: Parcel): Data {
                return Data(
                        value = source.readString(),
                        placeholder = source.readString(),
                        validator = if (source.readInt() == 0) null else Validator.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }

    class Validator(
            @SerializedName(value = "limit")
            private var limit: Int? = null,
            @SerializedName(value = "limit_disclaimer")
            private var limitDisclaimer: String? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Validator) return false
            return limit == other.limit && limitDisclaimer == other.limitDisclaimer
        }

        override fun hashCode(): Int {
            // Example: limit 5 with no disclaimer hashes to 31*5+0 = 155. A null limit counts as
            // 0, so a null limit and a limit of 0 hash alike but are not equal.
            var result = limit ?: 0
            result = 31 * result + (limitDisclaimer?.hashCode() ?: 0)
            return result
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A presence flag precedes the limit value
            val limit = limit
            if (limit == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(limit)
            }
            dest.writeString(limitDisclaimer)
        }

        companion object CREATOR : Parcelable.Creator<Validator> {
            final override fun createFromParcel(source: Parcel): Validator {
                return Validator(
                        limit = if (source.readInt() == 0) null else source.readInt(),
                        limitDisclaimer = source.readString()
                )
            }

            override fun newArray(size: Int): Array<Validator?> = arrayOfNulls(size)
        }
    }
}
