/*
 * Screen where the user types a physical card code and asks for it to be activated. Two input
 * filters format the text as it is typed, and each change is copied into the view model's
 * cardNumber. The submit button and the keyboard send action both reach submitActivation, which
 * checks the length before asking the view model to refresh. A Success state opens a dialog
 * through the host, and an OK result from that dialog closes the screen.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.activate

import sphere.analytics.CardActivationTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.addTextChangeCallback
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import app.databinding.EditBinding
import ui.map.MapFragmentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SphereActivatePhysicalCardFragment : SphereArcedMVVMFragment() {

    private lateinit var binding: EditBinding
    private var host: MapFragmentFactory? = null
    /**
     * Holds the Success instance a dialog was last shown for, so that LiveData redelivering the
     * same object does not reopen the dialog.
     */
    private var shownSuccessState: Any? = null

    private val tracker: CardActivationTracker by inject()

    override fun getScreenViewName(): String = ""

    override fun getTagName(): String = "SphereActivatePhysicalCardFragment"

    val viewModel: SphereActivatePhysicalCardViewModel by viewModel()
    override fun getViewModel(): BaseViewModel<*> = viewModel

    override fun getContentLayoutId(): Int = R.layout.fragment_sphere_activate_physical_card

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        applyArcColor(ArcColor.BLUE)
        tracker.trackActivatePhysicalView()
        setArcTitleFromResource(R.string.sphere_activate_physical_card_title)

        binding = EditBinding.bind(view)

        viewModel.isLoaded.value = true

        binding.submitButton.setOnClickListener {
            submitActivation()
        }
        // LengthFilter runs before CardNumberFilter. Typing twelve digits gives "1234 5678 9012":
        // a space goes in at offsets 4 and 9. Once the trimmed text is longer than 13 characters,
        // further input is blocked.
        binding.activePhysicalCardInput.filters = arrayOf(InputFilter.LengthFilter(24), CardNumberFilter())
        // The stored text still contains the spaces; the view model removes them.
        binding.activePhysicalCardInput.addTextChangeCallback { s, _, _, _ ->
            viewModel.cardNumber = s.toString()
        }
        binding.activePhysicalCardInput.setOnEditorActionListener(EditorActionHandler(this))

        viewModel.state.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is SphereActivatePhysicalCardViewModel.ViewState.Success -> {
                    // This is an identity check, so only a new Success object shows the dialog.
                    if (viewState !== shownSuccessState) {
                        shownSuccessState = viewState
                        // Request code 100 is matched in onActivityResult. If host is null, no
                        // dialog appears.
                        host?.fragmentFactory()?.showActivateSuccessDialog(
                            targetFragment = this,
                            targetRequestCode = 100
                        )
                    }
                }
                else -> {}
            }
        }
        dialogsEnabled = true
    }

    fun submitActivation() {
        tracker.trackActivatePhysicalClick()
        // The 14 includes the two inserted spaces, so 12 digits are needed.
        if (binding.activePhysicalCardInput.text?.length == 14) {
            viewModel.requestRefresh(false)
        } else {
            activity?.let {
                Toast.makeText(it, "activation code is to short ", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // An OK result for request 100 leaves the screen through a back press. Every other result
        // goes to super.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            activity?.onBackPressed()
        }
        else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        const val DEFAULT_ARG = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let { activity ->
            activity.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }

        // The safe cast yields null when the context is not a MapFragmentFactory.
        this.host = context as? MapFragmentFactory

    }
}
