// Library names under obfuscated spellings: AndroidX core app helpers.
package l1

typealias b_2 = androidx.core.app.ActivityCompat
typealias c0_2 = androidx.core.app.JobIntentService
typealias l_2 = androidx.core.app.JobIntentService
typealias n_2 = androidx.core.app.NavUtils
typealias q_2 = androidx.core.app.NotificationCompat.BigTextStyle
typealias r_2 = androidx.core.app.NotificationCompat.Builder
typealias w_2 = androidx.core.app.NotificationManagerCompat
