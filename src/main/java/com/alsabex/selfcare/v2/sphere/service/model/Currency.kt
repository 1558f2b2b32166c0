package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable

import com.alsabex.selfcare.v2.sphere.service.mapper.CurrencyMappers
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/** An amount of money: its ISO code, its value and the symbol shown with it. */
data class Currency(
    @SerializedName("code") val code: String?,
    @SerializedName("value") val value: BigDecimal?,
    @SerializedName("symbol") val symbol: String?,
) : Parcelable {

    /** The symbol and amount, followed by the code when [withCode] is set. */
    fun format(withCode: Boolean): String {
        val text = CurrencyMappers.CurrencyFormatter().apply(this)
        return if (withCode && code != null) "$text $code" else text
    }

    /** The amount alone, grouped and with two decimals. */
    fun formattedAmount(): String = CurrencyMappers.AmountMapper().apply(this)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeSerializable(value)
        parcel.writeString(symbol)
    }

    companion object CREATOR : Parcelable.Creator<Currency> {
        override fun createFromParcel(parcel: Parcel): Currency =
            Currency(parcel.readString(), parcel.readSerializable() as BigDecimal?, parcel.readString())

        override fun newArray(size: Int): Array<Currency?> = arrayOfNulls(size)
    }
}
