// Library names under other spellings: Play services' Tasks, whose await blocks until a task
// completes (used to read the push token).
package tasks

typealias TaskAwaiter = com.google.android.gms.tasks.Tasks
