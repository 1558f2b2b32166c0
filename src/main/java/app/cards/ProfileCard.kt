package app.cards

import com.alsabex.api.model.common.Action
import hm.b_2

class ProfileCard(
    @b_2("data") val data: Data? = null,
    @b_2("action") val action: Action? = null
) : Card2() {

    /**
     * helpIcon is the only optional field; name, subtitle, imageUrl and camIcon are required.
     */
    data class Data(
        @b_2("name") val name: String,
        @b_2("subtitle") val subtitle: String,
        @b_2("imageUrl") val imageUrl: String,
        @b_2("camIcon") val camIcon: String,
        @b_2("helpIcon") val helpIcon: HelpIcon? = null
    )
}
