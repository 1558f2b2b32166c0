package com.alsabex.selfcare.ui.activity

import android.app.Activity
import android.content.DialogInterface

/** Finishes [context] when the dialog button is clicked. */
class FinishActivityClickListener(
    val context: Activity,
) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface, which: Int) {
    // Every dialog button finishes the activity, because which is ignored.
    context.finish()
  }
}
