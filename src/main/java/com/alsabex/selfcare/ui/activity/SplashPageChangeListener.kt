package com.alsabex.selfcare.ui.activity

import android.text.TextUtils
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import app.instrumentation.model.InstrumentationLogger

/**
 * Shows or hides the swipe hint of the splash pager and logs a view event
 * for the first three pages.
 */
class SplashPageChangeListener(
    val activity: SplashAnimationActivity,
) : ViewPager.OnPageChangeListener {

  override fun onPageScrollStateChanged(state: Int) {
    // nothing to do
  }

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    // nothing to do
  }

  override fun onPageSelected(position: Int) {
    val pagerController = activity.pagerController
    // hide the swipe hint on the last page
    if (pagerController != null && position + 1 == pagerController.pageCount) {
      activity.swipeMoreText?.visibility = View.GONE
    } else {
      activity.swipeMoreText?.visibility = View.VISIBLE
    }

    // Only pages 0 to 2 have an id. Later pages get an empty string and log nothing.
    val id =
        when (position) {
          0 -> "7f21b259-51de-47b2-b621-51b590705624"
          1 -> "20f2b481-38b9-491e-b812-8ea5625ad8c2"
          2 -> "7c9e6a1d-5f36-491c-a091-670e1eed656c"
          else -> ""
        }
    if (!TextUtils.isEmpty(id)) {
      InstrumentationLogger.logEvent(
          id, ViewIdentifierType.uuid, UserAction.viewLoaded, null)
    }
  }
}
