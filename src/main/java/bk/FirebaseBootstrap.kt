package bk

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

/**
 * Starts the default Firebase app with the given settings; empty settings are left unset. Without
 * an application id Firebase refuses to start.
 */
object FirebaseBootstrap {
    fun initialize(context: Context, config: FirebaseConfig): FirebaseApp {
        val builder = FirebaseOptions.Builder().setApplicationId(config.applicationId.orEmpty())
        config.apiKey?.takeIf { it.isNotEmpty() }?.let { builder.setApiKey(it) }
        config.databaseUrl?.takeIf { it.isNotEmpty() }?.let { builder.setDatabaseUrl(it) }
        config.gaTrackingId?.takeIf { it.isNotEmpty() }?.let { builder.setGaTrackingId(it) }
        config.gcmSenderId?.takeIf { it.isNotEmpty() }?.let { builder.setGcmSenderId(it) }
        config.storageBucket?.takeIf { it.isNotEmpty() }?.let { builder.setStorageBucket(it) }
        config.projectId?.takeIf { it.isNotEmpty() }?.let { builder.setProjectId(it) }
        return FirebaseApp.initializeApp(context, builder.build())
    }
}
