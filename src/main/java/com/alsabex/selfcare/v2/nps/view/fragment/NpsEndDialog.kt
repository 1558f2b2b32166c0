/*
 * Shows a non-cancelable pop-up card built from the PopUpSection stored in its arguments.
 * onCreateView inflates the binding and turns off cancelling. onStart sizes the window, and
 * onViewCreated fills the views, or dismisses when the argument is missing. onViewCreated also
 * subscribes to the view model's dismiss stream, and onDestroyView disposes that subscription.
 */
package com.alsabex.selfcare.v2.nps.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import app.listeners.BaseDialogFragment

import app.databinding.SupportCardBaseBinding

import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel

import disposables.DisposableBag

import extensions.disposedBy

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Nps End dialogs fragment
 */
class NpsEndDialog : BaseDialogFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: SupportCardBaseBinding
    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of that activity
     * see the same instance.
     */
    val viewModel: NpsViewModel by sharedViewModel()
    /**
     * Holds the subscription made in onViewCreated so onDestroyView can release it with the view.
     */
    private val disposables = DisposableBag()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment is handed to the layout as its dialog variable.
        binding = SupportCardBaseBinding.inflate(
            inflater,
            container,
            false
        ).also { it.setDialog(this) }
        showCloseButton(false)

        return binding.root
    }

    /** The card has no close control of its own: [show] lets back and outside taps close it. */
    private fun showCloseButton(show: Boolean) {
        isCancelable = show
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.context?.run {
                // The width is 80% of the screen, e.g. 1080 px gives 864 px; the height wraps the
                // card.
                window.setLayout((ViewUtils.getScreenWidth(this) * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
                // A transparent window background keeps the default dialog frame from showing
                // behind the card.
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Callers must store the section under this same key.
        val detailsModel = arguments?.getParcelable<PopUpSection>("end_pop_up")
        if (detailsModel == null) {
            // Even after this dismiss, the subscription below is still made.
            dismiss()
        } else {
            binding.run {
                // Both buttons only dismiss; they differ only in the text they show.
                secondaryButton.setOnClickListener { dismiss() }
                secondaryButton.text = detailsModel.footer.actionButton.title

                primaryButton.setOnClickListener { dismiss() }
                primaryButton.text = detailsModel.footer.dismissButton.title

                subtitleText.text = detailsModel.title
                titleText.text = detailsModel.description
                // Only the low image string is loaded into the icon.
                GlideHelper.withView(iconImage).load(detailsModel.media.low).into(iconImage)
            }
        }

        // Close the dialog whenever the view model asks for it
        disposedBy(disposables, viewModel.dismissPopUpSubject.subscribe { dismiss() })
    }

    override fun onDestroyView() {
        // Releases the subscription before the view goes away, so a later onViewCreated starts
        // with a fresh one.
        disposables.dispose()
        super.onDestroyView()
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
