/*
 * Holds a postal address that Gson reads by its snake_case keys and that travels between screens
 * as a Parcelable. Most parts are private and read through accessor functions, some under two
 * names. Four setters and trim change it in place, while country and state stay fixed.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A postal address; the address block's text watchers edit it in place. */
class Address(
    @SerializedName("country") val country: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("city") private var city: String?,
    @SerializedName("postcode") private var postcode: String?,
    @SerializedName("line_1") private var line1: String?,
    @SerializedName("line_2") @set:JvmName("assignLine2") var line2: String?,
    @SerializedName("unit") private var unit: String?,
    @SerializedName("block") private var block: String? = null,
    @SerializedName("floor") private var floor: String? = null
) : Parcelable {

    /**
     * Reads the nine strings in the order writeToParcel writes them: country, state, city,
     * postcode, line1, line2, unit, block, floor.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString()
    )

    fun country(): String? = country
    fun state(): String? = state
    fun city(): String? = city
    fun postcode(): String? = postcode
    fun zipcode(): String? = postcode
    fun line1(): String? = line1
    fun addressLine1(): String? = line1
    fun unit(): String? = unit
    fun block(): String? = block
    fun floor(): String? = floor

    /** The parts under the address block's field names: each field shows the part its text watcher sets. */
    val zipcode: String? get() = line1
    /**
     * Each field name reads another part: zipcode gives line1, streetName line2, blockNumber city,
     * unitNumber postcode. So setCity, for example, changes what blockNumber shows.
     */
    val streetName: String? get() = line2
    val blockNumber: String? get() = city
    val unitNumber: String? get() = postcode

    fun setCity(value: String) { city = value }
    fun setPostcode(value: String) { postcode = value }
    fun setLine1(value: String) { line1 = value }
    /**
     * line2's property setter is renamed assignLine2 in the constructor, because it would
     * otherwise clash on the JVM with this setLine2.
     */
    fun setLine2(value: String) { line2 = value }

    /** Drops the spaces around every editable part, before the address is sent. */
    fun trim() {
        // country and state are not trimmed; a part of only spaces becomes an empty string, not
        // null.
        city = city?.trim()
        postcode = postcode?.trim()
        line1 = line1?.trim()
        line2 = line2?.trim()
        unit = unit?.trim()
        block = block?.trim()
        floor = floor?.trim()
    }

    /** The address on one line, its known parts joined by commas. */
    override fun toString(): String =
        listOf(unit, block, line1, line2, city, state, postcode, country).filter { !it.isNullOrBlank() }.joinToString(", ")

    /**
     * Any change to this order must be matched in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country)
        parcel.writeString(state)
        parcel.writeString(city)
        parcel.writeString(postcode)
        parcel.writeString(line1)
        parcel.writeString(line2)
        parcel.writeString(unit)
        parcel.writeString(block)
        parcel.writeString(floor)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so the class gets the static CREATOR field that Parcelable unpacking looks up.
     */
    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address = Address(parcel)
        override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
    }
}
