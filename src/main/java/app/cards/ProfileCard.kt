/*
 * Profile card holding name, subtitle, imageUrl and camIcon strings, with an optional HelpIcon and
 * an optional card-level action.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ProfileCard(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("action") val action: Action? = null
) : BaseCard() {

    /**
     * helpIcon reuses the HelpIcon model, which carries its own optional action.
     */
    data class Data(
        @SerializedName("name") val name: String,
        @SerializedName("subtitle") val subtitle: String,
        @SerializedName("imageUrl") val imageUrl: String,
        @SerializedName("camIcon") val camIcon: String,
        @SerializedName("helpIcon") val helpIcon: HelpIcon? = null
    )
}
