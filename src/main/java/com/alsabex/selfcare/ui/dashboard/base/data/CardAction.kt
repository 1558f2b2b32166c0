/*
 * Flattens a card action, meaning a type plus optional payloads, into an Android Parcel and
 * rebuilds it from one. writeToParcel writes the type's name, then handles each of six optional
 * payloads in a fixed order: a 0/1 presence flag, then the payload's own fields. The CREATOR
 * companion reads the same sequence back. Each nested payload class follows the same pattern: its
 * writeToParcel and its CREATOR must touch the same fields in the same order, because a Parcel
 * carries no field names.
 */
package com.alsabex.selfcare.ui.dashboard.base.data

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction

/**
 * Every property has a default, so CardAction() gives Type.NONE with no payloads. popupInfo and
 * popup have the same type, and only their position in the parcel tells them apart.
 */
data class CardAction(
        val type: Type = Type.NONE,
        val deepLinkInfo: DeepLinkInfo? = null,
        val shareOnIG : ShareOnIG? = null,
        val redirectionLinkInfo: RedirectionLinkInfo? = null,
        val popupInfo: PopupInfo? = null,
        val popup : PopupInfo? = null,
        val overlayData: OverlayData? = null) : Parcelable {

    /**
     * When a payload is null, only a 0 flag is written for it. Otherwise a 1 flag is written,
     * followed at once by the payload's fields. For example, if only deepLinkInfo is set, the
     * parcel holds the type name, then 1, then the link, then five 0 flags.
     */
    override fun writeToParcel(dest : Parcel, flags : Int) {
        // The enum is stored by name, not by ordinal, so reordering the constants is harmless.
        // Renaming one makes Type.valueOf throw IllegalArgumentException when reading.
        dest.writeString(type.name)
        if (deepLinkInfo == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            deepLinkInfo.writeToParcel(dest, flags)
        }
        if (shareOnIG == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            shareOnIG.writeToParcel(dest, flags)
        }
        if (redirectionLinkInfo == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            redirectionLinkInfo.writeToParcel(dest, flags)
        }
        if (popupInfo == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            popupInfo.writeToParcel(dest, flags)
        }
        // popup comes after popupInfo here and in createFromParcel. Swapping either side alone
        // would exchange the two values on the way back.
        if (popup == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            popup.writeToParcel(dest, flags)
        }
        if (overlayData == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            overlayData.writeToParcel(dest, flags)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() : Int {
        return 0
    }

    /**
     * Constants travel by name through the parcel, so these names are part of the parcel format.
     */
    enum class Type {
        DEEP_LINK,POPUP,WEB_VIEW,OVERLAY,REDIRECTION,NONE, SHARE_ON_IG
    }

    /**
     * Its parcel form is a single string holding link.
     */
    data class DeepLinkInfo(val link : String) : Parcelable {

        override fun writeToParcel(dest : Parcel, flags : Int) {
            dest.writeString(link)
        }

        override fun describeContents() : Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DeepLinkInfo> {
            override fun createFromParcel(parcel : Parcel) : DeepLinkInfo {
                return DeepLinkInfo(parcel.readString())
            }

            override fun newArray(size : Int) : Array<DeepLinkInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Its parcel form is a single int holding screenItemId.
     */
    data class RedirectionLinkInfo(val screenItemId : Int) : Parcelable {

        override fun writeToParcel(dest : Parcel, flags : Int) {
            dest.writeInt(screenItemId)
        }

        override fun describeContents() : Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RedirectionLinkInfo> {
            override fun createFromParcel(parcel : Parcel) : RedirectionLinkInfo {
                return RedirectionLinkInfo(parcel.readInt())
            }

            override fun newArray(size : Int) : Array<RedirectionLinkInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Writes imageUrl and then format. Both may be null, which writeString accepts and readString
     * returns unchanged.
     */
    data class ShareOnIG(val imageUrl: String?,
                         val format: String?): Parcelable {

        override fun writeToParcel(dest : Parcel, flags : Int) {
            dest.writeString(imageUrl)
            dest.writeString(format)
        }

        override fun describeContents() : Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ShareOnIG> {
            override fun createFromParcel(parcel : Parcel) : ShareOnIG {
                return ShareOnIG(parcel.readString(), parcel.readString())
            }

            override fun newArray(size : Int) : Array<ShareOnIG?> {
                return arrayOfNulls(size)
            }
        }
    }


    data class PopupInfo(
            val id: String?,
            val title: String?,

            val subtitle: String?,
            val description: String?,
            val price: String?,

            val image_url: String?,

            val popup_description: String?,

            val popup_subtitle: String?,

            val popup_title: String?,

            val button: BaseAction.Button?,

            val type: String?,

            val enabled: Boolean
    ) : Parcelable {

        /**
         * Writes the twelve fields in declaration order. button goes through Java serialization,
         * which requires BaseAction.Button to be Serializable. enabled is stored as 1 or 0.
         */
        override fun writeToParcel(dest : Parcel, flags : Int) {
            dest.writeString(id)
            dest.writeString(title)
            dest.writeString(subtitle)
            dest.writeString(description)
            dest.writeString(price)
            dest.writeString(image_url)
            dest.writeString(popup_description)
            dest.writeString(popup_subtitle)
            dest.writeString(popup_title)
            dest.writeSerializable(button)
            dest.writeString(type)
            dest.writeInt(if (enabled) 1 else 0)
        }

        override fun describeContents() : Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PopupInfo> {
            /**
             * The arguments must stay in the same order as the writes in writeToParcel.
             * readSerializable returns Any?, so it is cast back to BaseAction.Button?. Any nonzero
             * int becomes true.
             */
            override fun createFromParcel(parcel : Parcel) : PopupInfo {
                return PopupInfo(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readSerializable() as BaseAction.Button?,
                        parcel.readString(),
                        parcel.readInt() != 0
                )
            }

            override fun newArray(size : Int) : Array<PopupInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class OverlayData(
            val imageUrl: String,
            val deepLink: String,
            val dismissible: Boolean): Parcelable {

        /**
         * Writes imageUrl, then deepLink, then dismissible as 1 or 0.
         */
        override fun writeToParcel(dest : Parcel, flags : Int) {
            dest.writeString(imageUrl)
            dest.writeString(deepLink)
            dest.writeInt(if (dismissible) 1 else 0)
        }

        override fun describeContents() : Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<OverlayData> {
            override fun createFromParcel(parcel : Parcel) : OverlayData {
                // The reads follow the write order: two strings, then an int where any nonzero
                // value means dismissible.
                return OverlayData(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0
                )
            }

            override fun newArray(size : Int) : Array<OverlayData?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CardAction> {
        /**
         * Kotlin evaluates arguments left to right. Each argument therefore reads its presence
         * flag and, when the flag is nonzero, consumes that payload's fields before the next flag
         * is read. The argument order must match the write order exactly, or later reads land on
         * the wrong bytes.
         */
        override fun createFromParcel(parcel : Parcel) : CardAction {
            return CardAction(
                    Type.valueOf(parcel.readString()),
                    if (parcel.readInt() == 0) null else DeepLinkInfo.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ShareOnIG.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else RedirectionLinkInfo.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else PopupInfo.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else PopupInfo.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else OverlayData.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcel needs when it reads
         * arrays of CardAction.
         */
        override fun newArray(size : Int) : Array<CardAction?> {
            return arrayOfNulls(size)
        }
    }
}
