package storage

import android.content.Context
import org.koin.java.KoinJavaComponent
import preferences.PreferenceStore

/**
 * The settings the server sends (app versions, feature switches), kept in "server_settings",
 * which logout clears.
 */
open class StoragePrefs(context: Context) : PreferenceStore(context, "server_settings", false) {

    companion object {
        @JvmStatic
        fun getInstance(): StoragePrefs = StoragePrefs(KoinJavaComponent.get<Context>(Context::class.java))
    }
}
