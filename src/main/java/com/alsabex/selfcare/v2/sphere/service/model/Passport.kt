/*
 * Holds one passport as parsed by Gson through its SerializedName keys: a status, optional
 * metadata, three Instant dates, up to three optional components (roaming, insurance, atm) and the
 * service's status text. Derived getters turn the dates into display text or whole-day counts, and
 * each one is gated on status. components collects the non-null components in a fixed order and
 * stamps each with its type. PassportFactory builds a passport in memory for a given status, with
 * every component present and, for some statuses, an expiry seven days out. Equality and hashing
 * cover status, metadata, dates and components but not the status text fields.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import app.datetime.formatWithPattern
import app.datetime.toSystemZonedDateTime

import com.google.gson.annotations.SerializedName

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

class Passport(
    @SerializedName("status") val status: Status,
    @SerializedName("metadata") val metadata: PassportMetadata?
) {
    /**
     * Declared with an initializer and no setter in code, so an instance built by the constructor
     * keeps the fixed value unless deserialization writes the field.
     */
    @SerializedName("id")
    val id: String = "mock-id"

    @SerializedName("expires_in")
    var activeExpiryDate: Instant? = null

    @SerializedName("activation_expires_in")
    var inactiveExpiryDate: Instant? = null

    @SerializedName("activation_start_time")
    var activationStartDate: Instant? = null

    /**
     * Kept private; callers reach the components only through the components getter, which also
     * sets each one's type.
     */
    @SerializedName("roaming")
    private var roaming: RoamingComponent? = null

    @SerializedName("insurance")
    private var insurance: InsuranceComponent? = null

    @SerializedName("atm")
    private var atm: AtmComponent? = null

    /** The dashboard header the service words for the passport's status, and its main button. */
    @SerializedName("status_title")
    var statusTitle: String? = null

    @SerializedName("status_body")
    var statusBody: String? = null

    @SerializedName("status_meta")
    var statusMeta: String? = null

    @SerializedName("primary_cta_label")
    var primaryCtaLabel: String? = null

    @SerializedName("primary_cta_link")
    var primaryCtaLink: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Passport) return false

        if (id != other.id) return false
        if (status != other.status) return false
        if (metadata != other.metadata) return false
        if (activeExpiryDate != other.activeExpiryDate) return false
        if (inactiveExpiryDate != other.inactiveExpiryDate) return false
        if (activationStartDate != other.activationStartDate) return false
        if (roaming != other.roaming) return false
        if (insurance != other.insurance) return false
        if (atm != other.atm) return false

        return true
    }

    /**
     * Gives text only for a PENDING passport that has a start date, and an empty string in every
     * other case. The pattern renders the start in the system zone as day without leading zero,
     * short month name and four-digit year.
     */
    val activationStartDateText: String get() {
        return if (status == Status.PENDING && activationStartDate != null) {
            activationStartDate?.toSystemZonedDateTime()?.formatWithPattern("d MMM yyyy") ?: ""
        } else {
            ""
        }
    }

    /**
     * Same rule as activationStartDateText, but for ACTIVE passports and the active expiry.
     */
    val activeExpiryDateText: String get() {
        return if (status == Status.ACTIVE && activeExpiryDate != null) {
            activeExpiryDate?.toSystemZonedDateTime()?.formatWithPattern("d MMM yyyy") ?: ""
        } else {
            ""
        }
    }

    /**
     * Returns -1 when not ACTIVE or when there is no expiry. Otherwise it measures from midnight
     * today in the system zone, not from now, and toDays truncates toward zero. For example, an
     * expiry at 15:00 seven days from today gives 7 days and 15 hours, which is 7.
     */
    val activeDaysLeft: Int get() {
        if (status != Status.ACTIVE || activeExpiryDate == null) return -1
        val today = LocalDate.now().atStartOfDay(ZoneId.systemDefault())
        return Duration.between(today.toInstant(), activeExpiryDate!!).toDays().toInt()
    }

    /**
     * Applies to both INACTIVE and ACTIVATING and uses the activation expiry. Otherwise it follows
     * the same midnight-based, truncating count and -1 sentinel as activeDaysLeft.
     */
    val inactiveDaysLeft: Int get() {
        if ((status != Status.INACTIVE && status != Status.ACTIVATING) || inactiveExpiryDate == null) return -1
        val today = LocalDate.now().atStartOfDay(ZoneId.systemDefault())
        return Duration.between(today.toInstant(), inactiveExpiryDate!!).toDays().toInt()
    }

    /**
     * Builds a new list on each call but holds the same component objects, not copies, so setting
     * type here changes the stored components. The order is roaming, then atm, then insurance, and
     * absent components are simply left out, so the list can be empty.
     */
    val components: ArrayList<PassportComponent> get() {
        val components = arrayListOf<PassportComponent>()

        roaming?.let {
            it.type = PassportComponent.ComponentType.ROAMING
            components.add(it)
        }

        atm?.let {
            it.type = PassportComponent.ComponentType.ATM
            components.add(it)
        }

        insurance?.let {
            it.type = PassportComponent.ComponentType.INSURANCE
            components.add(it)
        }

        return components
    }

    /**
     * Follows the same field set as equals, so equal passports hash alike. Null fields count as 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (metadata?.hashCode() ?: 0)
        result = 31 * result + (activeExpiryDate?.hashCode() ?: 0)
        result = 31 * result + (inactiveExpiryDate?.hashCode() ?: 0)
        result = 31 * result + (activationStartDate?.hashCode() ?: 0)
        result = 31 * result + (roaming?.hashCode() ?: 0)
        result = 31 * result + (insurance?.hashCode() ?: 0)
        result = 31 * result + (atm?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Passport(id=$id, status=$status, metadata=$metadata, activeExpiryDate=$activeExpiryDate, " +
                "inactiveExpiryDate=$inactiveExpiryDate, activationStartDate=$activationStartDate, " +
                "roaming=$roaming, insurance=$insurance, atm=$atm)"
    }

    /**
     * Wraps the optional alert text. The declared default is an empty string, but the type still
     * allows null, and equals and hashCode handle that.
     */
    class PassportMetadata {
        @SerializedName("alert_message")
        val alertMessage: String? = ""

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PassportMetadata) return false

            if (alertMessage != other.alertMessage) return false

            return true
        }

        override fun hashCode(): Int {
            return alertMessage?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Metadata(alertMsg=$alertMessage)"
        }
    }

    /**
     * key pairs each status with a lowercase string. UNKNOWN is one of the values, and the getters
     * above treat it like any non-matching status.
     */
    enum class Status(val key: String) {
        ACTIVE("active"),
        INACTIVE("inactive"),
        ACTIVATING("activating"),
        PENDING("pending_activation"),
        FAILED("failed"),
        EXPIRED("expired"),
        TERMINATED("terminated"),
        UNKNOWN("unknown")
    }

    /**
     * The declared defaults apply when the object is built in code, as PassportFactory does. Gson
     * may overwrite them from JSON.
     */
    class RoamingComponent : PassportComponent(ComponentType.ROAMING) {
        @SerializedName("data_left")
        val dataLeft: Float = 1.0f

        @SerializedName("data_allowed")
        val dataAllowed: Float = 2.0f

        @SerializedName("data_unit")
        val dataUnit: String = "gb"

        @SerializedName("countries")
        val countries: String? = null

        /**
         * Floats are compared with compareTo rather than ==, which agrees with Float.hashCode. For
         * example, NaN equals NaN and 0.0f differs from -0.0f.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RoamingComponent) return false

            if (dataLeft.compareTo(other.dataLeft) != 0) return false
            if (dataAllowed.compareTo(other.dataAllowed) != 0) return false
            if (dataUnit != other.dataUnit) return false
            if (countries != other.countries) return false

            return true
        }

        override fun hashCode(): Int {
            var result = dataLeft.hashCode()
            result = 31 * result + dataAllowed.hashCode()
            result = 31 * result + dataUnit.hashCode()
            result = 31 * result + (countries?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Roaming(dataLeft=$dataLeft, dataAllowed=$dataAllowed, unit=$dataUnit, countries=$countries)"
        }
    }

    /**
     * The constructor argument is only used to initialise the serialized links property. The id
     * field is private and appears only in equality, hashing and toString.
     */
    class InsuranceComponent(links: LinkMeta) : PassportComponent(ComponentType.INSURANCE) {
        @SerializedName("id")
        private val id: String = "mock-id"

        @SerializedName("links")
        val links: LinkMeta = links

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InsuranceComponent) return false

            if (id != other.id) return false
            if (links != other.links) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + links.hashCode()
            return result
        }

        override fun toString(): String {
            return "Insurance(id=$id, link=$links)"
        }

        /**
         * Holds the two insurance URLs under the JSON keys claims and policy_doc.
         */
        class LinkMeta {
            @SerializedName("claims")
            val claimsUrl: String = "http://www.google.com"

            @SerializedName("policy_doc")
            val policyDocUrl: String = "http://mail.google.com"

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is LinkMeta) return false

                if (claimsUrl != other.claimsUrl) return false
                if (policyDocUrl != other.policyDocUrl) return false

                return true
            }

            override fun hashCode(): Int {
                var result = claimsUrl.hashCode()
                result = 31 * result + policyDocUrl.hashCode()
                return result
            }

            override fun toString(): String {
                return "LinkMeta(claimsUrl=$claimsUrl, policyDocUrl=$policyDocUrl)"
            }
        }
    }

    /**
     * Tracks withdrawals used against an allowance. Its hash is built directly from the two Int
     * fields.
     */
    class AtmComponent : PassportComponent(ComponentType.ATM) {
        @SerializedName("withdrawals_left")
        val withdrawalsLeft: Int = 3

        @SerializedName("withdrawals_allowed")
        val withdrawalsAllowed: Int = 5

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AtmComponent) return false

            if (withdrawalsLeft != other.withdrawalsLeft) return false
            if (withdrawalsAllowed != other.withdrawalsAllowed) return false

            return true
        }

        override fun hashCode(): Int {
            var result = withdrawalsLeft
            result = 31 * result + withdrawalsAllowed
            return result
        }

        override fun toString(): String {
            return "ATM(withdrawLeft=$withdrawalsLeft, withdrawTotal=$withdrawalsAllowed)"
        }
    }

    object PassportFactory {
        /**
         * Every passport made here has metadata and all three components. ACTIVE sets the active
         * expiry to now plus seven days and activates all three components. INACTIVE and
         * ACTIVATING set only the activation expiry to now plus seven days and leave the
         * components inactive. Any other status returns with no dates set, so the day counts give
         * -1 and the date texts are empty.
         */
        fun create(status: Status): Passport {
            val passport = Passport(status, PassportMetadata())
            passport.roaming = RoamingComponent()
            passport.insurance = InsuranceComponent(InsuranceComponent.LinkMeta())
            passport.atm = AtmComponent()
            when (status) {
                Status.ACTIVE -> {
                    val activeExpiry = Instant.now().plus(7, ChronoUnit.DAYS)
                    passport.activeExpiryDate = activeExpiry

                    passport.roaming?.activate()
                    passport.insurance?.activate()
                    passport.atm?.activate()
                }

                Status.INACTIVE, Status.ACTIVATING -> {
                    val inactiveExpiry = Instant.now().plus(7, ChronoUnit.DAYS)
                    passport.inactiveExpiryDate = inactiveExpiry
                }

                else -> return passport
            }
            return passport
        }
    }
}
