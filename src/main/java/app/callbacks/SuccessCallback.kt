package app.callbacks

/** Play services' success listener, under the name the network helpers use. */
typealias SuccessCallback = com.google.android.gms.tasks.OnSuccessListener<Any?>
