// Library names under obfuscated spellings: Play services tasks.
package ri

typealias g_2<T> = com.google.android.gms.tasks.Task<T>
typealias h_2<T> = com.google.android.gms.tasks.TaskCompletionSource<T>
typealias j_2 = com.google.android.gms.tasks.Tasks
typealias a_2<T, R> = com.google.android.gms.tasks.Continuation<T, R>
typealias c_2<T> = com.google.android.gms.tasks.OnCompleteListener<T>
typealias d_2 = com.google.android.gms.tasks.OnFailureListener
typealias e<T> = com.google.android.gms.tasks.OnSuccessListener<T>
typealias f_2<T, R> = com.google.android.gms.tasks.SuccessContinuation<T, R>
// The value receiver of an Rx Consumer (quilt SwitchingConsumer's last case): FIAM's
// maybeToTask passes taskCompletionSource::setResult as the Rx Consumer.
typealias ValueReceiver = com.google.android.gms.tasks.TaskCompletionSource<Any?>
