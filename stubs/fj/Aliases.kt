// Library names under obfuscated spellings: Material's alert dialog builder.
package fj

typealias b_2 = com.google.android.material.dialog.MaterialAlertDialogBuilder
