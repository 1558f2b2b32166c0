/*
 * Shows the outcome of a passport activation and lets the user move on from it. The "is_error"
 * argument picks one of two layouts: the error layout shows an optional message and a retry button
 * that goes back, and the success layout shows the title, image and description from a
 * PassportActivateResponse argument. Both success buttons switch tabs through the listener set in
 * onAttach. Each branch logs its own analytics view event.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import sphere.analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.AppRequestManager
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import ui.map.MapFragmentFactory
import org.koin.android.ext.android.inject
import ui.viewmodel.ByteViewModel

class SphereActivatePassportResultFragment : SphereArcedMVVMFragment() {

    /**
     * Set in onAttach only when the host context implements MapFragmentFactory; while it is null,
     * the success buttons do nothing.
     */
    var listener: MapFragmentFactory? = null
    private val viewModel: ByteViewModel by inject()
    private val tracker: AnalyticsTracker by inject()

    override fun getViewModel(): BaseViewModel<*> {
        return viewModel
    }

    override fun getTagName(): String {
        return "SphereActivatePassportResultFragment"
    }

    override fun getTitle() = "SphereActivatePassportResultFragment"

    override fun getContentLayoutId(): Int = R.layout.sphere_activate_passport_result_layout

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {

        // Content comes entirely from the fragment arguments, so the view model is marked as
        // loaded and past its first load straight away.
        viewModel.isLoaded.setValue(true)
        viewModel.isFirstLoad.setValue(false)

        applyArcColor(SphereArcedMVVMFragment.ArcColor.BLUE)

        // Customise view
        val isError = arguments?.getBoolean("is_error") == true
        // True only when the arguments exist and hold "is_error" as true; missing arguments or a
        // missing key fall through to the success branch, which then requires "success_msg".
        if (isError) {
            setArcTitleText(getString(R.string.sphere_loader_error_title))
            view.findViewById<LinearLayout>(R.id.lPassportError).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.lPassportSuccess).visibility = View.GONE
            // Uses the caller's "error_msg" when present, otherwise the generic activation error
            // label.
            view.findViewById<TextView>(R.id.subtitle_text).text = arguments?.getString("error_msg") ?: getString(R.string.sphere_success_activation_error_label)
            // Goes back through the activity, so the retry happens on whatever screen opened this
            // one.
            view.findViewById<View>(R.id.btnTryAgain).setOnClickListener {
                // Go back to welcome screen to try again
                activity?.onBackPressed()
            }

            tracker.trackActivationFailureView()
        } else {
            // Success stuff
            setConfettiVisible(true)

            // Any caller that does not set "is_error" to true must supply this parcelable, or the
            // screen throws while its view is being built.
            val response = arguments?.getParcelable<PassportActivateResponse>("success_msg")
                ?: throw NullPointerException("Passport Activate Response missing")
            setArcTitleText(response.title)

            view.findViewById<LinearLayout>(R.id.lPassportError).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.lPassportSuccess).visibility = View.VISIBLE

            // The cast throws ClassCastException unless the request manager returned for this view
            // is an AppRequestManager.
            with(Glide.with(view) as AppRequestManager) {
                loadString(response.image?.url)
                    .placeholder(R.drawable.image_placeholder)
                    .into(view.findViewById<ImageView>(R.id.iVSuccess))
            }
            view.findViewById<TextView>(R.id.tVSuccessLabel).text = response.description
            view.findViewById<Button>(R.id.btnGoPassport).setOnClickListener {
                // Switch to Passport
                listener?.switchToCirclesTab(MapFragmentFactory.CirclesTab.PASSPORT)
            }
            view.findViewById<Button>(R.id.tvLater).setOnClickListener {
                // Switch to Telco Dash
                listener?.switchToCirclesTab(MapFragmentFactory.CirclesTab.TELCO)
            }

            tracker.trackActivationSuccessView()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that does not implement MapFragmentFactory leaves the listener
        // null instead of crashing.
        listener = context as? MapFragmentFactory
    }

    companion object {
        const val DEFAULT_FLAG = 0b00000000
    }
}
