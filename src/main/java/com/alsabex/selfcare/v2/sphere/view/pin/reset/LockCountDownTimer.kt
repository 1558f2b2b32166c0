/*
 * Counts the lock down once a second into the fragment's timer text; on finish it zeroes the
 * store's last sync time and reports the expiry to the parent.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.reset

import android.os.CountDownTimer

class LockCountDownTimer(millisInFuture: Long, private val fragment: SpherePinResetLockFragment) : CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {
        fragment.pinLockStore.setSphereLastSyncTime(0L)
        fragment.navParent.onLockExpired()
    }

    override fun onTick(millisUntilFinished: Long) {
        fragment.updateTimerText(millisUntilFinished)
    }

}
