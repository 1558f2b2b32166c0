/*
 * Shows the success dialog after an opt-in and lets the user share an Instagram image built from
 * the opt-in result. The result comes from a ShopViewModel shared with the activity: an observer
 * fills the description text, and the share button reads the current value. Sharing loads a
 * background bitmap, draws two lines of text onto it and saves it to a Uri on the io scheduler. It
 * then hands that Uri to Instagram on the main thread and dismisses the dialog. Pending share work
 * is held in a CompositeDisposable that is cleared when the view is destroyed. The dialog cannot
 * be cancelled, so it closes only through a successful share or the cancel button.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import app.instrumentation.model.InstrumentationLogger
import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.listeners.BaseDialogFragment
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.util.ProfileImageUtils
import com.alsabex.selfcare.util.SpanUtils
import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel
import com.newrelic.agent.android.instrumentation.Instrumented
import toast.ToastHelper
import d.ImageOverlay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import optin.OptInResponse
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

@Instrumented
class OptInSuccessDialog : BaseDialogFragment() {

    /**
     * The view model is scoped to the activity, so a result set by another screen of that activity
     * is visible here.
     */
    private val viewModel: ShopViewModel by sharedViewModel()

    private val disposables = CompositeDisposable()
    private var optInInfo: OptInResponse.ShareBanner? = null

    /**
     * These views are assigned in onViewCreated. Calling doInstagramShare before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvDescription: TextView
    private lateinit var btnShare: Button
    private lateinit var btnCancel: TextView

    companion object {
        /** Runs the share button's Instagram share, for click listeners outside the dialog. */
        fun doInstagramShare(dialog: OptInSuccessDialog) {
            dialog.btnShare.performClick()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.layout_unlimited_data_opt_in_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvDescription = view.findViewById(R.id.txtUnlimitedSuccessDescription)
        btnShare = view.findViewById(R.id.btnUnlimitedSuccessShareIG)
        btnCancel = view.findViewById(R.id.btnUnlimitedSuccessCancel)

        viewModel.optInResult.observe(this) {
            optInInfo = it.shareBanner
            // A banner without a message sets the text to null, which leaves the description
            // empty.
            tvDescription.text = optInInfo?.message?.let { message -> SpanUtils.toHtmlSpanned(message) }
        }

        btnShare.setOnClickListener {
            InstrumentationLogger.logEvent(R.string.opt_in_instagram_share_click, UserAction.click, ViewIdentifierType.uuid)
            // If no result has been posted yet, the click logs the event and does nothing else.
            val result = viewModel.optInResult.value
            if (result != null) {
                // defer postpones loading the bitmap until subscription, so the load runs on the
                // io thread chosen below rather than on the click thread.
                disposables.add(Observable.defer {
                    ProfileImageUtils.getProfileImageAsBitmap(requireContext(), R.drawable.opt_in_ig_share_bg)
                }.map { bgBmp: Bitmap ->
                    // Title in white, subtitle in cyan, then saved for sharing
                    val withMessage = ImageOverlay.overlay(bgBmp, result.shareBanner.igMessage, requireContext(), 0.75f, 30, Color.WHITE, true)
                    val withSubMessage = ImageOverlay.overlay(withMessage, result.shareBanner.igSubMessage, requireContext(), 0.8f, 30, ContextCompat.getColor(requireContext(), R.color.cyan), true)
                    // If saving returns null, the !! throws inside map, and the error reaches the
                    // error callback, which shows the generic error dialog.
                    ProfileImageUtils.saveBitmapToUri(requireContext(), withSubMessage, "ig_share_opt_in.png")!!
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            ToastHelper.shareToInstagram(requireContext(), it)
                            // The dialog is dismissed only after a successful hand-off; on any
                            // error it stays open so the user can retry or cancel.
                            dismiss()
                        }, { error ->
                            if (error is ActivityNotFoundException) {
                                ToastHelper.showToast(R.string.instagram_not_installed_general, requireContext())
                            } else {
                                DialogUtils.createAlertDialog(R.string.dialog_error_title_network, requireContext(), R.string.dialog_error_message_unknown).show()
                            }
                        }))

            }
        }
        btnCancel.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        // clear disposes pending work but keeps the container usable, so a recreated view can add
        // new subscriptions.
        disposables.clear()
        super.onDestroyView()
    }
}
