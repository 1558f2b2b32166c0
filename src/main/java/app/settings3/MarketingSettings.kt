/*
 * Models marketing settings read from JSON: items that may carry their own toggle and sub-options,
 * a button, and an initialSettings map marked to skip serialization. buildSettingsMap flattens all
 * toggles into one id-to-value map. withPopUpValue returns a copy with one item's value changed
 * and leaves this instance as it is.
 */
package app.settings3

import com.alsabex.api.gson.SkipSerialization
import com.google.gson.annotations.SerializedName

data class MarketingSettings(
    @SerializedName("list")
    val list: List<MarketingSettingsItem>,
    @SerializedName("button")
    val button: MarketingSettingsButton,
    @SkipSerialization
    var initialSettings: Map<String, Boolean>,
) {
    data class MarketingSettingsItem(
        @SerializedName("title")
        val title: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("options")
        val options: List<MarketingSettingsOption>?,
        @SerializedName("id")
        val id: String?,
        @SerializedName("value")
        val value: Boolean?
    ) {
        data class MarketingSettingsOption(
            @SerializedName("title")
            var title: String,
            @SerializedName("id")
            var id: String,
            @SerializedName("value")
            var value: Boolean
        )
    }

    data class MarketingSettingsButton(
        @SerializedName("title")
        var title: String,
        @SerializedName("footer")
        var footer: String,
    )

    /**
     * Puts each item's own id and value when both are non-null, then that item's options. A later
     * duplicate id overwrites an earlier one. For example, item a=true with option b=false gives
     * {a=true, b=false}.
     */
    fun buildSettingsMap(): Map<String, Boolean> = mutableMapOf<String, Boolean>().apply {
        list.forEach {
            if (it.id != null && it.value != null) put(it.id, it.value)
            it.options.orEmpty().forEach { option -> put(option.id, option.value) }
        }
    }

    fun withPopUpValue(popUps: Boolean): MarketingSettings {
        val newList = list.toMutableList<MarketingSettingsItem>()
        for ((i, item) in list.withIndex()) {
            // A null id counts as no match. Only the first id containing pop_ups is replaced,
            // since the loop returns right after it.
            if (item.id?.contains("pop_ups") != true) continue
            newList[i] = MarketingSettingsItem(
                title = item.title,
                description = item.description,
                options = item.options,
                id = item.id,
                value = popUps
            )
            // Options, button and initialSettings are the same references as in this instance.
            return MarketingSettings(
                list = newList,
                button = button,
                initialSettings = initialSettings
            )
        }
        // No item id contains pop_ups, so the same instance is returned.
        return this
    }
}
