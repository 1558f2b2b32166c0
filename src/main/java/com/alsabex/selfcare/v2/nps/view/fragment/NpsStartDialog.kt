/*
 * A dialog that introduces one survey, named by the "survey_id" argument, then hands off to the
 * survey screen or closes. Once its view exists, it observes the activity-shared NpsViewModel's
 * npsData for card content, progress, errors and action errors. It also subscribes to two Rx
 * subjects: one that, on true, asks the host to open a fragment carrying the survey tag and then
 * closes, and one that closes on failure, posting a leave state first on cancel. The Rx
 * subscriptions are collected in one CompositeDisposable, which is cleared in onDestroy.
 */
package com.alsabex.selfcare.v2.nps.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.listeners.BaseDialogFragment
import com.alsabex.selfcare.ui.contacts.UiEventObserver
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.nps.network.SurveyState
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import crash.CrashReporter
import app.databinding.SupportCardBaseBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import logging.AppLogger
import ui.map.MapFragmentFactory
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NpsStartDialog : BaseDialogFragment() {

    enum class StartSurveyState {
        FAILED, CANCELLED
    }

    private var listener: MapFragmentFactory? = null
    lateinit var binding: SupportCardBaseBinding
    private var surveyTag: String? = null

    val viewModel: NpsViewModel by sharedViewModel()
    private val disposables = CompositeDisposable()

    companion object {
        const val INITIAL_SURVEY_CODE = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host becomes the listener only if it implements MapFragmentFactory; otherwise the
        // value is null and the hand-off call below does nothing.
        this.listener = (context as? MapFragmentFactory) ?: null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SupportCardBaseBinding.inflate(inflater, container, false)
        binding.handler = this
        // The spinner starts hidden and is toggled later by Increment events.
        showProgress(false)
        return binding.root
    }

    /** A spinner over the dialog while the survey loads; back does not close it. */
    private fun showProgress(show: Boolean) = replaceProgress(show, false)

    private fun dismissDialog() = dismiss()

    override fun onDestroy() {
        // Because this is onDestroy rather than onDestroyView, subscriptions made in onViewCreated
        // outlive the view until the fragment itself is destroyed.
        disposables.clear()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        val context = window.context ?: return
        // The width is 80% of the screen, for example 1080 px becomes 864 px; the height wraps the
        // card.
        val width = (ViewUtils.getScreenWidth(context) * 0.8).toInt()
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setLayout(width, height)
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val id = arguments?.getString("survey_id", null)
        // A missing or blank id closes the dialog at once, and no observers or subscriptions are
        // set up.
        if (id.isNullOrBlank()) {
            dismissDialog()
        } else {
            this.surveyTag = id
            // The survey's start pop-up fills the card and wires its two buttons.
            viewModel.npsData.observe(viewLifecycleOwner, UiEventObserver(2, this))
            // This is a second observer on the same LiveData, so both observers see every value;
            // types not listed here are ignored.
            viewModel.npsData.observe(viewLifecycleOwner, {
                when (it) {
                    is USEvent.Increment -> {
                        showProgress(it.increase)
                    }
                    is USEvent.Error -> {
                        // This opens a separate alert and leaves this dialog open.
                        DialogUtils.createDialog(activity, it.title, it.message).show()
                    }
                    is USEvent.ActionError -> {
                        dismissDialog()
                    }
                }
            })
            // Comparing with true means a null emission is treated like false.
            disposables += viewModel.startPopUpSubject.subscribe { show ->
                if (show == true) {
                    try {
                        val bundle = Bundle().apply {
                            putString("survey_tag", surveyTag)
                        }
                        listener?.createFragmentWithArgs(
                            30001, true,
                            bundle
                        )
                        // The dialog closes only after the fragment request returns; if that
                        // request throws, the error is logged, its message (when present) is
                        // reported, and the dialog stays open.
                        dismissDialog()
                    } catch (e: Exception) {
                        AppLogger.e(e)
                        e.message?.let { CrashReporter.shared().trackError(it) }
                    }
                }
            }
            disposables += viewModel.startSurveyStateSubject.subscribe { stage ->
                when (stage) {
                    StartSurveyState.FAILED -> {
                        dismissDialog()
                    }
                    StartSurveyState.CANCELLED -> {
                        // On cancel, the leave state is posted before closing, while on failure
                        // the dialog closes without posting anything.
                        viewModel.postSurveyState(SurveyState.LEAVE.state)
                        dismissDialog()
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
