/*
 * Holds the content of a pop-up card (card type, id, title, description, two image strings and a
 * footer with two button titles) as a Parcelable so it can travel inside a Bundle. Each nested
 * type flattens its fields straight into the same Parcel, with no lengths or markers between them.
 * Each CREATOR reads the fields back in exactly the order they were written. The outer writer and
 * reader call the nested ones in the same sequence, so every write must be mirrored by a read at
 * the same position.
 */
package com.alsabex.selfcare.v2.nps.view.component.popup

import android.os.Parcel
import android.os.Parcelable

import com.alsabex.selfcare.v2.nps.view.component.CardType

class PopUpSection(
    val type: CardType,
    val id: String,
    val title: String,
    val description: String,
    val media: ImageDataHolder,
    val footer: PopupFooter
) : Parcelable {
    /**
     * Two image strings written high first, then low; the end dialog loads only low.
     */
    data class ImageDataHolder(val high: String, val low: String) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(high)
            parcel.writeString(low)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * A companion named CREATOR is exposed by Kotlin as the static CREATOR field that Android
         * looks up when unparcelling this type.
         */
        companion object CREATOR : Parcelable.Creator<ImageDataHolder> {
            override fun createFromParcel(parcel: Parcel): ImageDataHolder {
                // The two reads must run in the same order as the writes; a null string in the
                // parcel would throw here.
                return ImageDataHolder(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ImageDataHolder?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Both buttons are always present; the footer adds no bytes of its own beyond the two titles.
     */
    data class PopupFooter(
        val dismissButton: DismissButton,
        val actionButton: ActionButton
    ) : Parcelable {
        data class ActionButton(val title: String): Parcelable {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(title)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<ActionButton> {
                override fun createFromParcel(parcel: Parcel): ActionButton {
                    return ActionButton(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<ActionButton?> {
                    return arrayOfNulls(size)
                }
            }
        }
        data class DismissButton(val title: String): Parcelable {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(title)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<DismissButton> {
                override fun createFromParcel(parcel: Parcel): DismissButton {
                    return DismissButton(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<DismissButton?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Dismiss is written before action, and createFromParcel reads them in that order;
         * swapping only one side would swap the two titles.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            dismissButton.writeToParcel(parcel, flags)
            actionButton.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PopupFooter> {
            override fun createFromParcel(parcel: Parcel): PopupFooter {
                return PopupFooter(
                    DismissButton.CREATOR.createFromParcel(parcel),
                    ActionButton.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<PopupFooter?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The type is written as its name and rebuilt with CardType.valueOf, so a name unknown to
        // the reader makes valueOf throw.
        parcel.writeString(type.name)
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        // Media and footer follow the four strings inline, so the parcel holds high, low, the
        // dismiss title and then the action title after description.
        media.writeToParcel(parcel, flags)
        footer.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<PopUpSection> {
        override fun createFromParcel(parcel: Parcel): PopUpSection {
            // The arguments are evaluated left to right, consuming the parcel in the same sequence
            // writeToParcel produced.
            return PopUpSection(
                CardType.valueOf(
                    parcel.readString()!!
                ),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                ImageDataHolder.CREATOR.createFromParcel(parcel),
                PopupFooter.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PopUpSection?> {
            return arrayOfNulls(size)
        }
    }
}
