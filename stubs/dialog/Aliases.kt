// Library names under other spellings: Material's alert dialog builder.
package dialog

typealias ActionDialogBuilder = com.google.android.material.dialog.MaterialAlertDialogBuilder
