/*
 * Pairs a required title with an optional icon string. Both are mutable and serialized under fixed
 * keys.
 */
package app.banner

import com.google.gson.annotations.SerializedName

data class TitleIcon(
    @SerializedName("title")
    var title: String,
    @SerializedName("icon")
    var icon: String?,
) {
    override fun toString(): String {
        return "TitleIcon(title=$title, iconUrl=$icon)"
    }
}
