/*
 * Models one card transaction: Gson fills it from the service by the serialized names, and it
 * travels between screens as a Parcelable. writeToParcel and createFromParcel must keep the same
 * field order: id, merchant, date, exchange rate, billing amount, original amount, reference,
 * status, then type. Status and type travel as their enum names.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

/** One card transaction of the paged transaction list; the detail screen receives it parcelled. */
class Transaction(
    @SerializedName("id") val id: String,
    @SerializedName("merchant") val merchant: Merchant,
    @SerializedName("date") val date: ZonedDateTime,
    @SerializedName("exchange_rate") val exchangeRate: String?,
    @SerializedName("amount") val amount: Amount,
    @SerializedName("reference") val reference: String?,
    @SerializedName("status") val status: Status,
    @SerializedName("type") val type: Type
) : Parcelable {

    /** What the card was charged, and the amount in the merchant's currency when that differs. */
    class Amount(
        @SerializedName("billing_amount") val billingAmount: Currency,
        @SerializedName("original_amount") val originalAmount: Currency?
    ) {
        /**
         * True only when an original amount exists and its code differs from the billing code. For
         * example, billing AUD with original USD gives true, while original null or AUD gives
         * false. A null original code against a billing code of "AUD" also counts as foreign.
         */
        val isForeignCurrency: Boolean
            get() = originalAmount != null && originalAmount.code != billingAmount.code
    }

    /**
     * The serialized name is the lower-case service value. [value] is the capitalised text the
     * transaction row shows as the status.
     */
    enum class Status(val value: String) {
        @SerializedName("pending") PENDING("Pending"),
        @SerializedName("completed") COMPLETED("Completed"),
        @SerializedName("declined") DECLINED("Declined")
    }

    enum class Type {
        @SerializedName("credit") CREDIT,
        @SerializedName("debit") DEBIT
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(merchant, flags)
        parcel.writeSerializable(date)
        parcel.writeString(exchangeRate)
        // Amount is not parcelled as one object, so its two Currency fields are written one after
        // the other. The second may be null.
        parcel.writeParcelable(amount.billingAmount, flags)
        parcel.writeParcelable(amount.originalAmount, flags)
        parcel.writeString(reference)
        // Enums are written by name. createFromParcel rebuilds them with valueOf, which throws on
        // a name that matches no constant.
        parcel.writeString(status.name)
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Transaction> {
        override fun createFromParcel(parcel: Parcel): Transaction {
            val loader = Transaction::class.java.classLoader
            // The non-null properties are read with !!, so a parcel lacking the id, merchant,
            // billing amount, status or type throws here instead of yielding a partial
            // transaction.
            return Transaction(
                parcel.readString()!!,
                parcel.readParcelable<Merchant>(loader)!!,
                parcel.readSerializable() as ZonedDateTime,
                parcel.readString(),
                Amount(parcel.readParcelable<Currency>(loader)!!, parcel.readParcelable<Currency>(loader)),
                parcel.readString(),
                Status.valueOf(parcel.readString()!!),
                Type.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<Transaction?> = arrayOfNulls(size)
    }
}
