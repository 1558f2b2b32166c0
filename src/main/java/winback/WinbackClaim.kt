package winback

import com.google.gson.annotations.SerializedName

/** The perk a leaving user accepts to stay, sent to rewards/winback/claim. */
data class WinbackClaim(
    @SerializedName("perk") val perk: String,
    @SerializedName("perk_title") val perkTitle: String,
    @SerializedName("auto_downgrade") val autoDowngrade: Boolean
)
