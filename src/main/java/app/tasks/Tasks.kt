package app.tasks

/** Play services' task types, under the names the push and location helpers use. */
typealias Task = com.google.android.gms.tasks.Task<Any?>
typealias Continuation = com.google.android.gms.tasks.Continuation<Any?, Any?>
typealias TaskCompletionSource = com.google.android.gms.tasks.TaskCompletionSource<Any?>
typealias SuccessListener = com.google.android.gms.tasks.OnSuccessListener<Any?>
typealias FailureListener = com.google.android.gms.tasks.OnFailureListener
