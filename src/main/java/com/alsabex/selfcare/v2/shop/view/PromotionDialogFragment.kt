/*
 * Shows a promotion banner dialog and shares an image the view model emits. onActivityCreated
 * builds a DashBoardViewModel scoped to this dialog and asks it to load the banner. It then
 * registers two observers: promotionBanner fills the texts, the action button and the round icon,
 * and bitmap saves an image and shares it. onStart sizes the dialog window to 90% of the screen
 * width with a transparent background.
 */
package com.alsabex.selfcare.v2.shop.view

import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.listeners.BaseDialogFragment
import com.bumptech.glide.Glide
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.AppRequestManager
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardViewModel
import com.alsabex.selfcare.util.ProfileImageUtils
import com.alsabex.selfcare.util.SpanUtils
import toast.ToastHelper
import app.controls.MediaControls
import org.koin.android.ext.android.inject

class PromotionDialogFragment : BaseDialogFragment() {
    private var viewModel: DashBoardViewModel? = null
    /**
     * Built once per fragment instance; inject(...).value resolves the DashboardRepository while
     * the fragment is being constructed, not lazily.
     */
    private val viewModelFactory = DashBoardViewModel.ViewModelFactory(inject<DashboardRepository>().value)
    val shareHelper = inject<MediaControls>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.promotion_banner_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val factory = viewModelFactory ?: defaultViewModelProviderFactory
        // Using this fragment's own viewModelStore scopes the view model to the dialog, not to the
        // host activity.
        viewModel = ViewModelProvider(viewModelStore, factory).get(DashBoardViewModel::class.java)
        viewModel?.loadPromotionBanner()

        // Views are looked up through the dialog because the layout inflated in onCreateView is
        // its content. Skip is wired before any banner arrives, so the dialog can be closed even
        // if loading never finishes.
        val skipButton = dialog?.findViewById<TextView>(R.id.tvSkip)
        skipButton?.setOnClickListener {
            dismiss()
        }

        viewModel?.promotionBanner?.observe(this, Observer { promotion ->
            val skip = dialog?.findViewById<TextView>(R.id.tvSkip)
            // A null skipButtonTitle makes the run block yield null, which clears the label.
            skip?.text = promotion.skipButtonTitle?.run { SpanUtils.toHtmlSpanned(this) }

            val shareButton = dialog?.findViewById<TextView>(R.id.btnShare)
            shareButton?.run {
                text = promotion.actionButton?.title
                // Each banner emission installs a new listener that carries that promotion, so a
                // click always acts on the latest banner.
                setOnClickListener(
                    PromotionBannerClickListener(
                        this@PromotionDialogFragment,
                        promotion
                    )
                )
            }

            val title = dialog?.findViewById<TextView>(R.id.tvTitle)
            title?.text = promotion.title

            val tvSubTitle = dialog?.findViewById<TextView>(R.id.tvSubTitle)
            tvSubTitle?.text = promotion.subtitle

            val desc = dialog?.findViewById<TextView>(R.id.tvDesc)
            desc?.text = promotion.descriptionHtml?.run { SpanUtils.toHtmlSpanned(this) }

            val ivPromotion = dialog?.findViewById<ImageView>(R.id.ivPromotion)
            ivPromotion?.run {
                // The Glide request manager is cast to AppRequestManager to reach loadString. The
                // placeholder shows until the icon loads, and DiskCacheStrategy.ALL caches both
                // the source and the circle-cropped result.
                val request = (Glide.with(this) as AppRequestManager)
                    .loadString(promotion.iconUrl)
                // Shared circle-crop options are created once and reused
                request
                    .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform().placeholder(R.drawable.ic_validity_blue).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                    .into(this)
            }
        })

        viewModel?.bitmap?.observe(this, Observer<Bitmap> { bitmap ->
            try {
                // The bitmap is written under the name "bd_ig_share_code"; a null URI skips
                // sharing entirely.
                val bitmapUri =
                    ProfileImageUtils.saveBitmapToUri(activity, bitmap, "bd_ig_share_code")
                bitmapUri?.also {
                    // If the fragment has lost its activity, return@also drops the share silently.
                    ToastHelper.shareToInstagram(activity ?: return@also, bitmapUri)
                }
            } catch (e: ActivityNotFoundException) {
                activity?.let {
                    ToastHelper.showToast(R.string.instagram_not_installed_general, it)
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // For example, a 1080 px wide display gives 972 px; the height wraps the content.
            val width = requireContext().resources.displayMetrics.widthPixels * 0.90f
            window?.apply {
                setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    companion object {
        const val defaultPage = 0
    }
}
