package resources

import android.content.Context
import androidx.annotation.StringRes
import org.koin.java.KoinJavaComponent

/**
 * Looks strings up in the application's resources, for code that holds no Context (trackers,
 * dialogs built before attach). The Context is the one the application hands to Koin at start.
 */
object StringResolver {

    fun getString(@StringRes id: Int): String =
        KoinJavaComponent.get<Context>(Context::class.java).getString(id)

    fun resolveString(@StringRes id: Int): String = getString(id)
}
