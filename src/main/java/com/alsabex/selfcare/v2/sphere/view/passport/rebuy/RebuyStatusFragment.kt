/*
 * Shows the end result of a rebuy order from a required boolean "x-status" argument. That flag
 * picks the confetti, arc title, icon, message and button label. On success a secondary back link
 * is shown. On failure the current time is shown instead. Every button and link returns through
 * the activity's back handling. A missing parent fragment or a missing argument throws before any
 * view is set up.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import app.datetime.formatWithPattern
import java.time.ZonedDateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sphere.analytics.OnboardingTracker

/**
 * A [Fragment] for visualising the status of a rebuy order
 *
 * Arguments:
 *  - "x-status" = true => Success
 *  - "x-status" = false => Failed
 */
class RebuyStatusFragment : SphereArcedMVVMFragment() {

    companion object {}

    /**
     * Scoped to the parent fragment, which is why a parent is required below.
     */
    private val mViewModel: SpherePassportRebuyViewModel by viewModel(ownerProducer = { requireParentFragment() })
    private val sphereService: OnboardingTracker by inject()
    override fun getViewModel(): BaseViewModel<*> = mViewModel
    override fun getTitle(): String = getTagName()
    override fun getTagName() = "RebuyStatusFrag"

    private lateinit var ivIcon: ImageView
    private lateinit var tvTimestamp: TextView
    private lateinit var tvMessage: TextView
    private lateinit var btnPrimary: Button
    private lateinit var tvSecondary: TextView

    override fun getContentLayoutId(): Int = R.layout.fragment_sphere_rebuy_status

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tracking runs before the argument checks, so it still happens when those checks throw.
        sphereService.track()
        mViewModel.isLoaded.value = true
        // Without a parent, the parent-scoped view model cannot be resolved, so this fails early
        // with a clear message.
        if (parentFragment == null)
            throw IllegalStateException("Expecting a parent, found none")
        // Checks for the key itself, because getBoolean would otherwise quietly return false and
        // show the failure screen.
        if (arguments == null || requireArguments().containsKey("x-status").not())
            throw IllegalStateException("Expecting x-status arg")
        applyArcColor(SphereArcedMVVMFragment.ArcColor.BLUE)

        ivIcon = view.findViewById(R.id.ivIcon)
        tvTimestamp = view.findViewById(R.id.tvTimestamp)
        tvMessage = view.findViewById(R.id.tvMessage)
        btnPrimary = view.findViewById(R.id.btnPrimary)
        tvSecondary = view.findViewById(R.id.tvSecondary)

        // For example, x-status = true gives confetti, a tick icon, the success texts and a
        // visible secondary link. False gives a failed icon, the failure texts and a timestamp.
        val isSuccess = requireArguments().getBoolean("x-status")
        if (isSuccess) {
            setConfettiVisible(true)
            setArcTitleFromResource(R.string.sphere_passport_rebuy_success_title)
        } else {
            setConfettiVisible(false)
            setArcTitleFromResource(R.string.sphere_passport_rebuy_fail_title)
        }
        val icon = if (isSuccess) R.drawable.ic_tick else R.drawable.ic_failed
        GlideHelper.withFragment(this).load(icon).into(ivIcon)
        @StringRes
        val mtsgResId = when {
            isSuccess -> R.string.sphere_passport_rebuy_success_msg
            else -> R.string.sphere_passport_rebuy_fail_msg
        }
        @StringRes
        val btnPrimaryResId = when {
            isSuccess -> R.string.sphere_passport_rebuy_btn_success
            else -> R.string.sphere_passport_rebuy_btn_failed
        }
        // The secondary link exists only on success. Its text is set in the success branch below.
        tvSecondary.visibility = if (isSuccess) View.VISIBLE else View.GONE
        tvMessage.setText(mtsgResId)
        btnPrimary.setText(btnPrimaryResId)

        if (!isSuccess) {
            btnPrimary.setOnClickListener {
                requireActivity().onBackPressed()
            }

            // Setup the timestamp
            tvTimestamp.visibility = View.VISIBLE
            val today = ZonedDateTime.now()
            // With pattern "d MMM, h.mma", 2:05 pm on 7 March reads "7 Mar, 2.05PM" in an English
            // locale. The time uses the device's default zone.
            val timestamp = today.formatWithPattern("d MMM, h.mma")
            tvTimestamp.text = timestamp
        } else {
            // Hide the timestamp
            tvTimestamp.visibility = View.GONE
            tvSecondary.setText(R.string.sphere_passport_rebuy_success_back)

            // On success, both the primary button and the secondary link lead back.
            btnPrimary.setOnClickListener {
                requireActivity().onBackPressed()
            }

            tvSecondary.setOnClickListener {
                requireActivity().onBackPressed()
            }
        }
    }
}
