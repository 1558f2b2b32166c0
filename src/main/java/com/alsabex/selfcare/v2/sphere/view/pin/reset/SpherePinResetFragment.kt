package com.alsabex.selfcare.v2.sphere.view.pin.reset

import com.alsabex.selfcare.ui.fragment.FragmentObserver
import com.alsabex.selfcare.ui.notification.TaggedObserver
import android.os.Bundle
import android.view.View
import androidx.compose.animation.core.AnalyticsHelpers
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinUnlockViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SpherePinResetFragment : SphereArcedMVVMFragment(), NavParent {

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
    /**
     * Scoped to this fragment so child screens reach the same instance through
     * requireParentFragment().
     */
    private val resetViewModel: SpherePinResetViewModel by viewModel(ownerProducer = { this })
    val unlockViewModel: SpherePinUnlockViewModel by viewModel()

    override fun getTagName(): String {
        return "PinResetFragment"
    }

    override fun getTitle(): String {
        return ""
    }

    override fun getViewModel(): BaseViewModel<*> = resetViewModel

    override fun getContentLayoutId(): Int = 0

    override fun setTitle(title: Int) = setArcTitleFromResource(title)

    override fun onLockExpired() {
        resetViewModel.requestRefresh(false)
    }

    override fun dismiss() {
        activity?.onBackPressed()
    }

    override fun onContentViewCreated(v: View, savedInstanceState: Bundle?) {
        applyArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)

        activity?.let { AnalyticsHelpers.hideKeyboard(it, v) }

        // Only the locked state swaps in the lock screen. Any other state leaves the current child
        // in place.
        resetViewModel.state.observe(viewLifecycleOwner) { locked ->
            if (locked == SpherePinResetViewModel.ResetState.LockedState) {
                childFragmentManager.beginTransaction()
                    .replace(v.id, SpherePinResetLockFragment())
                    .commit()
            }
        }

        // Any emission, whatever its value, shows the link-sent screen. Both observers replace
        // into the same container, so the later emission wins.
        resetViewModel.securityCode.observe(viewLifecycleOwner) {
            childFragmentManager.beginTransaction()
                .replace(v.id, SpherePinResetLinkSentFragment())
                .commit()
        }
        // The security code that comes back is also the PIN the unlock step expects.
        resetViewModel.securityCode.observe(viewLifecycleOwner, FragmentObserver(5, this))
        // Each state shows its page: ready the confirm page, sending the link-sent page, locked the countdown.
        resetViewModel.state.observe(viewLifecycleOwner, TaggedObserver(4, this))
    }
}
