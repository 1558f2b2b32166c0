/*
 * Models a user profile that Gson reads from JSON and that Android can pass between components as
 * a Parcelable. writeToParcel and the Parcel constructor must stay in step: both handle the fields
 * in one fixed order, and each nullable nested value is preceded by an int flag, 0 for absent and
 * 1 for present. Identity is nested inside the user's parcel by the same scheme. equals, hashCode
 * and toString cover every field, so two users compare by content.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class User(
    @SerializedName("address") var address: Address?,
    @SerializedName("dob") val dateOfBirth: String?,
    @SerializedName("email") var email: String?,
    @SerializedName("identity") val identity: Identity?,
    @SerializedName("name") val name: String?,
    @SerializedName("nationality") var nationality: String?,
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("preferred_name") var preferredName: String?,
    @SerializedName("gender") var gender: Gender?
) : Parcelable {

    /**
     * Identity document with number and type, parcelled on its own or inside a User.
     */
    class Identity(
            @SerializedName("number") val number: String?,
            @SerializedName("type") val type: String?
    ) : Parcelable {

        /**
         * Reads number, then type, matching the order writeToParcel writes them; either may come
         * back null.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()
        )

        /**
         * True only when type is set and is neither "NRIC" nor "11B", ignoring case; for example
         * "nric" gives false and a null type gives false.
         */
        val isValid get() = type != null && (!type.equals("NRIC", true)) && (!type.equals("11B", true))


        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(number)
            parcel.writeString(type)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Two identities are equal when both number and type match, null matching null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Identity) return false

            if (number != other.number) return false
            if (type != other.type) return false

            return true
        }

        override fun hashCode(): Int {
            // A null field counts as 0; for example, a null number with a type hashing to h gives
            // 31 * 0 + h = h.
            var result = number?.hashCode() ?: 0
            result = 31 * result + (type?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Identity(number=$number, type=$type)"
        }

        /**
         * Named CREATOR so Android's Parcelable machinery finds it through the static field of
         * that name.
         */
        companion object CREATOR : Parcelable.Creator<Identity> {
            override fun createFromParcel(parcel: Parcel): Identity {
                return Identity(parcel)
            }

            override fun newArray(size: Int): Array<Identity?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Written to parcels by constant name and read back with valueOf, so key plays no part in
     * parcelling.
     */
    enum class Gender(val key: String) {
        EMPTY(""),
        MALE("male"),
        FEMALE("female");
    }

    /**
     * The int flag for address, identity and gender is always read, so later reads stay aligned;
     * only a nonzero flag makes it read the value itself.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { Address.CREATOR.createFromParcel(parcel) },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { Identity.CREATOR.createFromParcel(parcel) },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { Gender.valueOf(parcel.readString()!!) }
    )

    /**
     * Any change in field order here must be mirrored in the Parcel constructor, or every later
     * field reads the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // address is a var, so the null check above does not smart-cast it and !! is needed;
            // identity below is a val and needs none.
            address!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(dateOfBirth)
        parcel.writeString(email)
        if (identity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            identity.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        parcel.writeString(nationality)
        parcel.writeString(phoneNumber)
        parcel.writeString(preferredName)

        if (gender == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stores the enum constant name, which the constructor turns back into a Gender with
            // valueOf.
            parcel.writeString(gender!!.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false

        if (address != other.address) return false
        if (dateOfBirth != other.dateOfBirth) return false
        if (email != other.email) return false
        if (identity != other.identity) return false
        if (name != other.name) return false
        if (nationality != other.nationality) return false
        if (phoneNumber != other.phoneNumber) return false
        if (preferredName != other.preferredName) return false
        if (gender != other.gender) return false

        return true
    }

    /**
     * Folds in each field with factor 31, null counting as 0, over the same fields equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = address?.hashCode() ?: 0
        result = 31 * result + (dateOfBirth?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (identity?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (nationality?.hashCode() ?: 0)
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        result = 31 * result + (preferredName?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "User(address=$address, dob=$dateOfBirth, email=$email, identity=$identity, " +
                "name=$name, nationality=$nationality, phoneNumber=$phoneNumber, " +
                "preferredName=$preferredName, gender=$gender)"
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
