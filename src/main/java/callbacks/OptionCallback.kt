package callbacks

import android.os.Bundle
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption

/**
 * The wallet account screen's handler of a chosen account option, with the option's arguments
 * and a result code.
 */
typealias OptionCallback = (AccountOption.Option, Bundle?, Int) -> Unit
