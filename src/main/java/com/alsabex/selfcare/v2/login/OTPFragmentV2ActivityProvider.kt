/*
 * Supplies a fragment's host activity, throwing if the fragment is detached.
 */
package com.alsabex.selfcare.v2.login

import androidx.fragment.app.Fragment

class OTPFragmentV2ActivityProvider(
    private val fragment: Fragment
) : () -> Any? {
    override fun invoke(): Any = fragment.requireActivity()
}
