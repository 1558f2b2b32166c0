/*
 * Section with optional JSON configurations that hold a nullable backgroundDisabled flag; the
 * private setter leaves filling it to deserialization.
 */
package app.sections

import com.google.gson.annotations.SerializedName

class ConfigurableSection : BaseSection() {

    @SerializedName("configurations")
    var configurations: Configurations? = null
        private set

    data class Configurations(
        @SerializedName("backgroundDisabled")
        val backgroundDisabled: Boolean? = null,
    )
}
