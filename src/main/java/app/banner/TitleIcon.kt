package app.banner

import hm.b_2

data class TitleIcon(
    @b_2("title")
    var title: String,
    @b_2("icon")
    var icon: String?,
) {
    /**
     * Labels icon as iconUrl here; the serialized key stays icon.
     */
    override fun toString(): String {
        return "TitleIcon(title=$title, iconUrl=$icon)"
    }
}
