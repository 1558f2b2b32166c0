/*
 * Hosts the redelivery flow as a chain of child fragments in one container. On first creation it
 * adds the card order form with this fragment's own arguments. Each child's RESULT_OK comes back
 * through onActivityResult, matched by request code, and adds the next step (loading, then
 * success), passing on the result's extras. Children are added rather than replaced, so earlier
 * steps stay in the child fragment manager under later ones. Each unsaved-changes check also sends
 * an OK result with no data to this fragment's target.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.ui.fragment.UnsavedChangesGuard

class SphereRedeliveryFragment : BaseFragment(), UnsavedChangesGuard {

    override fun getTagName() = "SphereEkycFragment"

    override fun getScreenName() = ""

    override fun getToolbarTitle() : String = getString(R.string.sphere_generic_title)

    // Adds the given fragment to this fragment's container
    private fun MVVMBaseFragment.replaceFragment() = run {
        // The fragment's own tagName becomes its tag; no back-stack entry is added, so Back does
        // not step between the children.
        this@SphereRedeliveryFragment.childFragmentManager.commit {
            add(
                R.id.container,
                this@replaceFragment,
                this@replaceFragment.tagName
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_sphere_redelivery_container, container, false)

    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val params = arguments
        // Skipped on restore because the child fragment manager recreates the children it already
        // holds, and adding again would stack a second form.
        if (savedInstanceState == null) SphereCardOrderFragmentV2().apply {
            arguments = params
        }.replaceFragment()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Every call sends RESULT_OK with null data to the target fragment, then always returns false,
     * so this guard never reports pending changes.
     */
    override fun hasUnsavedChanges(): Boolean {
        targetFragment?.onActivityResult(
            targetRequestCode,
            Activity.RESULT_OK,
            null
        )
        return false
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) =
        when {
            // Request codes are the hashCode of each child class's companion object, and a child
            // must report its result with that value to be routed here.
            requestCode == SphereCardOrderFragmentV2.hashCode() -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {

                        SphereOrderLoadingFragment().apply {
                            arguments = data?.extras
                        }.replaceFragment()
                    }
                    else -> {
                        // Any result code other than RESULT_OK from the form step throws.
                        throw RuntimeException("Unhandled")
                    }
                }
            }

            requestCode == SphereOrderLoadingFragment.hashCode() -> {
                when (resultCode) {
                    Activity.RESULT_OK -> when (resultCode) {
                        Activity.RESULT_OK -> {

                            // The loading step's extras are passed on;
                            // SphereRedeliverySuccessFragment reads an optional "amount" string
                            // from them.
                            SphereRedeliverySuccessFragment().apply {
                                arguments = data?.extras
                            }.replaceFragment()

                        }
                        else -> throw RuntimeException("Unhandled")
                    }
                    else -> throw RuntimeException("Unhandled")
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
}
