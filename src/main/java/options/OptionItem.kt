package options

import androidx.annotation.StringRes
import com.alsabex.selfcare.data.local.application.AppPreferences

/**
 * One switch row of an options list: its id, its title, the subtitle shown while the stored toggle
 * is on and the one shown while it is off (0 for none), whether a divider follows the row, and the
 * toggle it shows. A disabled row shows its state but takes no taps.
 */
class OptionItem @JvmOverloads constructor(
    val id: Int,
    @StringRes val titleRes: Int,
    @StringRes val subtitleOnRes: Int,
    @StringRes val subtitleOffRes: Int,
    val divider: Boolean,
    val option: AppPreferences.Toggle,
    var enabled: Boolean = true
)
