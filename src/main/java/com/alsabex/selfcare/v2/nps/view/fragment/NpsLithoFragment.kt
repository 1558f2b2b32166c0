/*
 * Hosts a customer survey screen rendered with Litho: a toolbar and a survey section are built
 * from the shared view model's current survey data, and the data is requested by the argument tag
 * when no surveys are loaded yet. After the view exists, the fragment subscribes to the view
 * model's subjects to open the leave-survey dialog, close the screen, toggle a progress dialog and
 * show either an end dialog or an error dialog after submission. The subscriptions are cleared and
 * the progress dialog dismissed when the view is destroyed, so each new view subscribes again.
 */
package com.alsabex.selfcare.v2.nps.view.fragment

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers

import app.support.h1
import app.dialog.SphereMessageDialog
import app.nps.toolbar.ToolbarComponent
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.v2.nps.network.SurveyState
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.ComponentContext
import com.facebook.litho.ComponentTree
import com.facebook.litho.LithoView
import com.facebook.litho.Column
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import nps.ui.NpsGroupSection
import io.reactivex.disposables.CompositeDisposable

class NpsLithoFragment : BaseFragment() {
    companion object {
        const val INITIAL_VALUE = 0

        /**
         * Shared by the back-press callback and the pop-up subject, so both paths open at most one
         * leave dialog at a time.
         */
        private fun showLeaveSurveyDialog(
            fragment: NpsLithoFragment,
            section: PopUpSection
        ) {
            if (fragment.isActivityAlive) {
                // The saved reference is checked so a second trigger while the dialog is visible
                // does nothing. A dismissed or never-created dialog counts as not showing.
                val dialogShowing = fragment.leaveSurveyDialog?.dialog?.isShowing == true
                if (!dialogShowing) {
                    val bundle = Bundle()
                    bundle.putParcelable("key_exit", section)
                    val dialog = NpsLeaveSurveyDialog()
                    dialog.arguments = bundle
                    // The reference is stored before showing so the next call can see this dialog.
                    fragment.leaveSurveyDialog = dialog
                    DialogAndCacheHelpers.showDialog(
                        fragment,
                        dialog,
                        "NpsSurveyDialog"
                    )
                }
            }
        }

    }

    var surveyTag: String? = null
    lateinit var lithoView: LithoView
    private val disposables = CompositeDisposable()
    private var progressDialog: ProgressDialog? = null
    private lateinit var localErrorDesc: String
    private lateinit var localErrorTitle: String
    var closeButtonText: String? = null
    /**
     * Kept only to detect whether a leave dialog is already on screen.
     */
    var leaveSurveyDialog: NpsLeaveSurveyDialog? = null
    /**
     * Set only when exit pop-up data exists at view creation. It stays null otherwise, and back
     * presses are then left to the default handling.
     */
    private var backPressCallback: BackPressCallback? = null

    override fun getTagName() = NpsLithoFragment::class.java.simpleName

    override fun getScreenName(): String {
        return NpsLithoFragment::class.java.simpleName
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.nps_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        surveyTag = arguments?.getString("survey_tag", null)

        // Reads a one-time snapshot. Later changes to the data reach the screen through the
        // observer registered in onViewCreated, not through this tree.
        val npsList = viewModel.npsData.value
        val surveyList = npsList?.surveyList ?: emptyList()
        val componentContext = ComponentContext(context, null, null, null)
        val lithoBuilder = Column.create(componentContext)
        val toolBarComponent = ToolbarComponent.create(componentContext)
            .title(getToolbarTitle())
            .viewModel(viewModel)
            .popUpSection(npsList?.exitPopup)
            .build()
        lithoBuilder.child(toolBarComponent)
        val component = NpsGroupSection
            .create(componentContext)
            .viewModel(viewModel)
            .items(ArrayList(surveyList))
            .build()
        lithoBuilder.child(component)
        val lithoView = LithoView(componentContext)
        val tree = ComponentTree.create(componentContext, lithoBuilder.build(), null).build()
        lithoView.setComponentTree(tree)
        this.lithoView = lithoView

        // A load is requested only when no surveys are cached and a tag was passed. With no
        // "survey_tag" argument the tag is null and nothing is requested.
        if (surveyList.isEmpty()) {
            surveyTag?.let { viewModel.loadNpsData(it) }
        }

        return this.lithoView
    }

    override fun onDestroyView() {
        // The container is cleared rather than disposed, so the same instance can take new
        // subscriptions when the view is created again.
        disposables.clear()
        // Dismissed so a dialog showing at teardown does not outlive its view.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }

    /**
     * Obtained with Koin's sharedViewModel, so the instance comes from the host activity's scope
     * and its data survives this fragment's view being recreated.
     */
    private val viewModel: NpsViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.postSurveyState(SurveyState.VIEW.state)
        progressDialog = DialogUtils.createProgressDialog(
            0,
            activity,
            R.string.progress_sending
        )

        // These strings are cached before the result subscription below reads them. The lateinit
        // fields would throw if an error result arrived first.
        localErrorDesc = getString(R.string.dialog_error_message_unknown)
        localErrorTitle = getString(R.string.error)
        closeButtonText = getString(com.stripe.android.R.string.close)

        viewModel.npsData.observe(
            viewLifecycleOwner,
            FragmentStateObserver(this, viewModel, 0)
        )

        disposables.h1(viewModel.popUpSectionSubject.subscribe {
            it?.apply {
                showLeaveSurveyDialog(this@NpsLithoFragment, it)
            }
        })

        disposables.h1(viewModel.dismissPopUpSubject.subscribe {
            it?.apply {
                // A null or false value is ignored. Only true closes the screen.
                if (it) {
                    // The callback is disabled first so the back navigation is not intercepted,
                    // which would reopen the leave dialog.
                    backPressCallback?.isEnabled = false
                    goBack()
                }
            }
        })

        disposables.h1(viewModel.submitLoadingSubject.subscribe {
            it?.apply {
                if (it) {
                    progressDialog?.show()
                } else {
                    progressDialog?.dismiss()
                }
            }
        })

        disposables.h1(viewModel.submitResultSubject.subscribe {
            it?.apply {
                // The pair's first value marks success. On success the second value is the end
                // pop-up data, and nothing is shown when it is null or the activity is gone.
                if (first) {
                    second?.let {
                        if (isActivityAlive) {
                            val bundle = Bundle()
                            bundle.putParcelable("end_pop_up", it)
                            val dialog = NpsEndDialog()
                            dialog.arguments = bundle
                            DialogAndCacheHelpers.showDialog(
                                this@NpsLithoFragment,
                                dialog,
                                "NpsEndDialog"
                            )
                        }
                    }

                } else {
                    // On failure a generic error title and message are shown instead of any server
                    // text. If fragmentManager is null, no dialog appears.
                    val header = localErrorTitle
                    val desc = localErrorDesc
                    fragmentManager?.also { fm ->
                        val params = SphereMessageDialog.Builder.Params().apply {
                            title = header
                            message = desc
                            positiveLabel = closeButtonText
                        }
                        val df = SphereMessageDialog()
                        val bundle = Bundle()
                        bundle.putString("x_title", params.title)
                        bundle.putString("x_pos_btn", params.positiveLabel)
                        bundle.putString("x_neg_btn", params.negativeLabel)
                        bundle.putString("x-msg", params.message)
                        bundle.putAll(params.extras)
                        df.arguments = bundle
                        df.show(fm, "SphereDialogFragment")
                    }
                }
            }
        })

        // The exit pop-up is read once here. Data that arrives later does not register a
        // back-press callback.
        viewModel.npsData.value?.exitPopup?.let { data ->
            backPressCallback = BackPressCallback {
                showLeaveSurveyDialog(
                    this@NpsLithoFragment,
                    data
                )
            }.also {
                // Registered with viewLifecycleOwner, so the callback is removed when this view is
                // destroyed.
                requireActivity().onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner,
                    it
                )
            }
        }

    }
}
