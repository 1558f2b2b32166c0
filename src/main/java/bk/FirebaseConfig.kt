package bk

/** The Firebase project settings the app starts Firebase with; only the application id is required. */
class FirebaseConfig(
    val applicationId: String?,
    val apiKey: String?,
    val databaseUrl: String?,
    val gaTrackingId: String?,
    val gcmSenderId: String?,
    val storageBucket: String?,
    val projectId: String?
)
