/*
 * Shows the blocked-account confirmation step inside a parent fragment that implements NavParent.
 * The parent is resolved in onAttach, before any view exists, so onViewCreated can already set the
 * title through it. The confirm button's clicks go to a ClickListener built with this fragment.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.reset

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.commonui.fragments.onboarding.ClickListener

class SpherePinResetConfirmFragment : BaseFragment() {

    lateinit var navParent: NavParent


    override fun getTagName() = "PinResetLockFrag"
    override fun getTitle2() = "Sphere Pin Reset Confirm"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onViewCreated, which reads navParent. The cast throws if there is no parent
        // fragment or if the parent isn't a NavParent.
        navParent = parentFragment as NavParent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sphere_pin_reset_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navParent.setTitle(R.string.sphere_account_blocked_title)
        
        // Confirming asks the parent for the reset link (its refresh from the ready state sends it).
        view.findViewById<Button>(R.id.btnConfirm).setOnClickListener(ClickListener(10, this))
    }

}
