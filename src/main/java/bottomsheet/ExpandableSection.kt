/*
 * Gson model for a section with expanded and collapsed states, each an Action of bottom text, icon
 * and a details list; either state is null when absent.
 */
package bottomsheet

import com.google.gson.annotations.SerializedName

class ExpandableSection {
    @SerializedName("expanded")
    var expanded: Action? = null

    @SerializedName("collapsed")
    var collapsed: Action? = null

    /**
     * Compares by value, so two Actions parsed from identical JSON are equal even though their
     * fields are private.
     */
    class Action {
        @SerializedName("bottomText")
        private var bottomText: String? = null

        @SerializedName("bottomIcon")
        private var bottomIcon: String? = null

        @SerializedName("details")
        private var details: List<Any>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Action) return false

            if (bottomText != other.bottomText) return false
            if (bottomIcon != other.bottomIcon) return false
            if (details != other.details) return false

            return true
        }

        /**
         * Keeps equals consistent: a null field contributes 0, and each step multiplies by 31
         * before adding the next field's hash.
         */
        override fun hashCode(): Int {
            var result = bottomText?.hashCode() ?: 0
            result = 31 * result + (bottomIcon?.hashCode() ?: 0)
            result = 31 * result + (details?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Action(bottomText=$bottomText, bottomIcon=$bottomIcon, details=$details)"
        }


    }

}
