package app.sections

import hm.b_2

/**
 * Configurations stay null when absent, and backgroundDisabled stays null unless given.
 */
class ConfigurableSection : BaseSection() {

    @b_2("configurations")
    var configurations: Configurations? = null
        private set

    data class Configurations(
        @b_2("backgroundDisabled")
        val backgroundDisabled: Boolean? = null,
    )
}
