/*
 * Callbacks the pin reset screens need from their parent: title, lock expiry, dismissal.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.reset

interface NavParent {
    fun setTitle(title: Int)

    fun onLockExpired()
    fun dismiss()
}
