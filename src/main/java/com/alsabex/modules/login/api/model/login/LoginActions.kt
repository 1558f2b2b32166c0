/*
 * Models a response made of login actions plus an optional message, decoded by Gson. Each Action
 * decodes its type through ActionType.Adapter. An Action can also be parcelled together with an
 * optional nested Metadata, written inline in the same parcel.
 */
package com.alsabex.modules.login.api.model.login

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class LoginActions(
    @SerializedName("actions") var actions: List<Action>, @SerializedName("message") var message: String?
) {
    data class Action(
        @SerializedName("action") @JsonAdapter(ActionType.Adapter::class) val actionType: ActionType,
        @SerializedName("metadata") val metadata: Metadata?
    ) : Parcelable {
        /**
         * Writes the constant name, then a 0/1 presence flag, then the metadata if present. For
         * example, Action(EMAIL_OTP, null) writes "EMAIL_OTP" followed by 0. ActionCreator must
         * read in this same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(actionType.name)
            if (metadata == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                // Metadata is written inline rather than as a nested Parcelable, so the reader
                // calls Metadata.CREATOR directly without a class loader.
                metadata.writeToParcel(dest, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        data class Metadata(
            @SerializedName("message") val message: String?
        ) : Parcelable {
            /**
             * A null message survives the round trip, because writeString and readString both
             * carry null.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(message)
            }

            override fun describeContents(): Int {
                return 0
            }

            class MetadataCreator : Parcelable.Creator<Metadata> {
                override fun createFromParcel(source: Parcel): Metadata {
                    return Metadata(
                        message = source.readString()
                    )
                }

                override fun newArray(size: Int): Array<Metadata?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Metadata> = MetadataCreator()
            }
        }

        class ActionCreator : Parcelable.Creator<Action> {
            /**
             * valueOf takes the constant name written by writeToParcel, not the JSON key. An
             * unknown name throws IllegalArgumentException.
             */
            override fun createFromParcel(source: Parcel): Action {
                return Action(
                    actionType = ActionType.valueOf(source.readString()!!),
                    metadata = if (source.readInt() == 0) null else Metadata.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<Action?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Action> = ActionCreator()
        }

    }
}
