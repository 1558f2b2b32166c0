/*
 * Holds the rewards summary parsed by Gson: the next challenge and the current progress, each
 * optional and compared by value. The private fields are set by Gson through reflection under the
 * listed JSON keys, and a key absent from the JSON leaves the field at its initial value. The
 * nested types also implement Serializable, so the whole summary can go through Java
 * serialization.
 */
package com.alsabex.selfcare.v2.badges.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RewardsSummary : Serializable {

    @SerializedName(value = "next_challenge")
    private var nextChallenge: Challenge? = null

    @SerializedName(value = "current_progress")
    private var progress: Progress? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardsSummary) return false
        if (nextChallenge != other.nextChallenge) return false
        if (progress != other.progress) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines field hashes with the usual 31 multiplier, counting a null field as 0, so two
        // summaries that are equal also share a hash.
        var result = nextChallenge?.hashCode() ?: 0
        result = 31 * result + (progress?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RewardsSummary(nextChallenge=$nextChallenge, progress=$progress)"
    }

    class Challenge: Serializable {

        @SerializedName(value = "title")
        private var title: String? = null

        @SerializedName(value = "description")
        private var description: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Challenge) return false
            if (title != other.title) return false
            if (description != other.description) return false
            return true
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (description?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Challenge(title=$title, description=$description)"
        }
    }

    class Progress : Serializable {

        @SerializedName(value = "value")
        private var value: Int = 0

        @SerializedName(value = "unit")
        private var unit: String? = null

        @SerializedName(value = "label")
        private var label: String? = null

        @SerializedName(value = "min")
        private var min: Int = 0

        @SerializedName(value = "max")
        private var max: Int = 0

        /**
         * This JSON key is camelCase, unlike the snake_case keys elsewhere in this file, and must
         * match the payload exactly.
         */
        @SerializedName(value = "hasUnclaimed")
        private var hasUnclaimed: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Progress) return false
            // Every field, label text included, takes part in equality, so two progresses that
            // differ only in label are unequal.
            if (value != other.value) return false
            if (unit != other.unit) return false
            if (label != other.label) return false
            if (min != other.min) return false
            if (max != other.max) return false
            if (hasUnclaimed != other.hasUnclaimed) return false
            return true
        }

        override fun hashCode(): Int {
            // Example: value 3, max 5, hasUnclaimed true and the other fields null or 0 give 3,
            // 93, 2883, 89373, 2770568, then 85887609; large values wrap around silently in Int
            // arithmetic.
            var result = value
            result = 31 * result + (unit?.hashCode() ?: 0)
            result = 31 * result + (label?.hashCode() ?: 0)
            result = 31 * result + min
            result = 31 * result + max
            result = 31 * result + (if (hasUnclaimed) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Progress(value=$value, unit=$unit, label=$label, min=$min, max=$max, hasUnclaimed=$hasUnclaimed)"
        }
    }
}
