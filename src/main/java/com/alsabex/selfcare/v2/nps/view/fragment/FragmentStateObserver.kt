/*
 * Pushes LiveData values into one of two screens, with the branch picked by an integer fixed at
 * construction. For kind 0, a nullable SurveyHolder becomes a Litho column holding a toolbar and a
 * survey section, which is set on the fragment's LithoView. For any other kind, a nullable Float
 * speed is written into the speed-test binding, together with a rating text and colour. The
 * fragment and view model are held as base types and cast inside each branch, so pairing them with
 * the wrong kind throws ClassCastException on the first change.
 */
package com.alsabex.selfcare.v2.nps.view.fragment

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.facebook.litho.Column
import com.facebook.litho.ComponentContext
import nps.ui.NpsGroupSection
import survey.model.SurveyHolder
import app.nps.toolbar.ToolbarComponent

/**
 * Observer shared by the NPS survey screen (kind 0) and the network speed test screen (any other kind).
 */
class FragmentStateObserver(
    private val fragment: BaseFragment,
    private val viewModel: ViewModel,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                val fragment = fragment as NpsLithoFragment
                val viewModel = viewModel as NpsViewModel
                // A null holder renders nothing, so the previously set component stays on screen.
                val data = data as SurveyHolder?
                fragment.apply {
                    val context = context
                    // Context is null while the fragment is detached, and a null lithoView also
                    // makes this a no-op.
                    if (data != null && context != null) {
                        val c = ComponentContext(context, null, null, null)
                        val v = lithoView

                        v?.apply {
                            val layout = Column.create(c).apply {
                                wrapInView()
                                // The toolbar and the section both receive data.exitPopup, so both
                                // open the same exit pop-up.
                                child(
                                    ToolbarComponent.create(c)
                                        .title(toolbarTitle)
                                        .viewModel(viewModel)
                                        .popUpSection(data.exitPopup)
                                        .build()
                                )
                                child(
                                    NpsGroupSection.create(c)
                                        .viewModel(viewModel)
                                        .showPopUp(data.exitPopup)
                                        .dismissPopUp(data.finishPopup)
                                        .items(data.surveyList)
                                )
                            }.build()

                            // Each emission builds and sets a whole new tree in place of the old
                            // one.
                            this.setComponentAsync(layout)
                        }
                    }
                }
            }
            else -> {
                val fragment = fragment as NetworkDiagnosisFragment
                val viewModel = viewModel as ReportNetworkIssuesViewModel
                val data = data as Float?
                fragment.speedTestViewBinding.apply {
                    // The value is formatted with the default locale, for example 3.14159 becomes
                    // "3.14"; null shows "-".
                    val valueStr = data?.let { "%.2f".format(data) } ?: "-"
                    this.speedValue.text = valueStr
                    // This returns only from the apply block, so on null the rating keeps its
                    // previous text and colour.
                    val speed = data ?: return@apply
                    // Below 1 is poor, from 1 up to below 5 is ok, and 5 or more is great; for
                    // example 4.99 gives ok and 5.0 gives great.
                    this.networkRating.text = when {
                        speed < 1 -> {
                            fragment.getString(R.string.network_diagnosis_speed_test_network_rating_poor)
                        }
                        speed < 5 -> {
                            fragment.getString(R.string.network_diagnosis_speed_test_network_rating_ok)
                        }
                        else -> {
                            fragment.getString(R.string.network_diagnosis_speed_test_network_rating_great)
                        }
                    }
                    // These colour thresholds repeat the text thresholds above and must change
                    // with them; requireContext throws if the fragment is detached.
                    this.networkRating.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            when {
                                speed < 1 -> {
                                    R.color.uiErr
                                }
                                speed < 5 -> {
                                    R.color.circlesPrimary
                                }
                                else -> {
                                    R.color.uiSuccess
                                }
                            }
                        )
                    )
                }
            }
        }
    }
}
