package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName

/** A wallet card as the wallet service returns it. */
class Card(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: Type?,
    @SerializedName("status") val status: Status?,
    @SerializedName("number") val number: String?,
    @SerializedName("expiry") val expiry: String?,
    @SerializedName("name_on_card") val userName: String?,
    @SerializedName("image") val image: Image?
) : Parcelable {
    /** The card PIN, encrypted before it is sent (PinCardUseCase sends it as [PinRequest]). */
    @SerializedName("pin")
    var encryptedPin: String? = null

    val pin: String? get() = encryptedPin

    /** The CVV last generated for the card; null until generated or once its time ran out. */
    @Transient
    var cvv: Cvv? = null

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()?.let { Type.valueOf(it) },
        parcel.readString()?.let { Status.valueOf(it) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable<Image>(Image::class.java.classLoader)
    ) {
        encryptedPin = parcel.readString()
    }

    /** This card with the state the service returned for it, e.g. after a lock or unlock. */
    fun updateNrcInfo(card: Card): Card =
        Card(id, card.type ?: type, card.status ?: status, card.number ?: number, card.expiry ?: expiry,
            card.userName ?: userName, card.image ?: image).also {
            it.encryptedPin = encryptedPin
            it.cvv = cvv
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type?.name)
        parcel.writeString(status?.name)
        parcel.writeString(number)
        parcel.writeString(expiry)
        parcel.writeString(userName)
        parcel.writeParcelable(image, flags)
        parcel.writeString(encryptedPin)
    }

    override fun describeContents(): Int = 0

    enum class Type(val value: String) {
        @SerializedName("virtual") VIRTUAL("virtual"),
        @SerializedName("physical") PHYSICAL("physical");

        /** The type as the transaction screens pass it on ("x-type"). */
        val code get() = value
    }

    enum class Status {
        @SerializedName("active") ACTIVE,
        @SerializedName("locked") LOCKED,
        @SerializedName("deleted") DELETED
    }

    /** The body of a PIN change. */
    class PinRequest(@SerializedName("pin") val pin: String)

    /** The body of a physical card activation: the number printed on the card. */
    class CardId(@SerializedName("card_number") val number: String)

    /** An item of CardPagingFactory's paged lists. */
    class Builder

    /** A generated CVV, its lifetime in seconds, and the time it has left while it is shown. */
    class Cvv(@SerializedName("cvv") val cvv: String?, @SerializedName("ttl") val ttl: Int) {
        // Gson builds this without a constructor, so no initializer runs: the full lifetime shows
        // until the first tick.
        @Transient
        private var tickedMillis: Long? = null
        val remainingMillis: Long get() = tickedMillis ?: ttl * 1000L

        fun tick(millisUntilFinished: Long) {
            tickedMillis = millisUntilFinished
        }
    }

    companion object CREATOR : Parcelable.Creator<Card> {
        override fun createFromParcel(parcel: Parcel): Card = Card(parcel)
        override fun newArray(size: Int): Array<Card?> = arrayOfNulls(size)
    }
}
