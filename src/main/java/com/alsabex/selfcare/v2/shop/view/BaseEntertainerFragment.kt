/*
 * Shows one entertainer offer. It resolves a code from the fragment arguments, asks
 * EntertainerViewModel for the products, and renders the response as an HTML description in a
 * WebView, a toolbar title, a horizontal snapping banner carousel and up to three action buttons.
 * onCreateView resolves the code before onViewCreated uses it to fetch and track, and
 * onParamsChanged resolves it again when params arrive later. The product, loading and error
 * observers are bound to the view lifecycle. Button clicks go to listener objects that are given
 * this fragment, and subclasses supply their own behaviour through onActionClicked.
 */
package com.alsabex.selfcare.v2.shop.view

import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel

import decoration.ItemSpacingDecoration as SpacingItemDecoration

import hg.getArguments

import i5.ActionHandler

import shop.analytics.ShopTracker

import kotlin.LazyThreadSafetyMode

import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Base entertainer fragment
 * It will load data from API and allow sub class to react to user action.
 */
abstract class BaseEntertainerFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Koin provides this view model scoped to the fragment, so it survives view recreation.
     */
    val viewModel: EntertainerViewModel by viewModel()

    /**
     * Resolved from Koin once, on first access.
     */
    val tracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ShopTracker>()
    }

    // UI Fields
    internal lateinit var code: String
    /**
     * Set only by loadCode; it is passed to getProducts to say whether code is a SKU rather than
     * an offer code.
     */
    var isSkuMode: Boolean = false
    private lateinit var topBanner: RecyclerView
    private lateinit var additionalOptions: LinearLayout
    private lateinit var btnSecondary: Button
    private lateinit var btnTertiary: Button
    /**
     * Assigned in onViewCreated, so it must not be touched earlier.
     */
    lateinit var btnGeneric: Button

    //Other Fields
    var listener: ActionHandler? = null

    abstract fun onActionClicked(action: Action?, result: EntertainerResponse.Result?)

    /**
     * Empty params leave the code resolved in onCreateView unchanged.
     */
    override fun onParamsChanged() {
        if (!params.isEmpty()) {
            code = loadCode()
        }
    }

    fun getCode(): String {
        return code
    }

    /**
     * x-code wins over x-sku: with both present it returns the x-code value and isSkuMode stays
     * false. With neither present it returns "" and false. isSkuMode is reset first so that an
     * earlier SKU result does not carry over.
     */
    fun loadCode(): String {
        isSkuMode = false
        arguments?.getArguments("x-code")?.apply {
            return this
        }
        arguments?.getArguments("x-sku")?.apply {
            isSkuMode = true
            return this
        }
        return ""
    }

    fun getEntertainerViewModel(): EntertainerViewModel {
        return viewModel
    }

    /**
     * listener is null when the host context does not implement ActionHandler.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ActionHandler
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // code must be set here because onViewCreated passes it straight to getProducts and the
        // tracker.
        code = loadCode()
        val mainView = inflater.inflate(R.layout.activity_entertainer, container, false)
        return super.createBaseView(inflater, mainView, container, null)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        topBanner = view.findViewById(R.id.rv_banner)
        additionalOptions = view.findViewById(R.id.additionalOptions)
        btnSecondary = view.findViewById(R.id.btnSecondary)
        btnTertiary = view.findViewById(R.id.btnTertiary)
        btnGeneric = view.findViewById(R.id.btn_generic)

        val wbWebView = view.findViewById<WebView>(R.id.webView)
        val progress = view.findViewById<ProgressBar>(R.id.entertainer_progress)

        viewModel.products.observe(viewLifecycleOwner) { bean ->
            (bean as? EntertainerResponse)?.apply {
                wbWebView.webChromeClient = WebChromeClient()
                wbWebView.settings.javaScriptEnabled = true
                // The HTML is base64-encoded and loaded with the "base64" encoding so that
                // characters such as # or % are not read as URL syntax. A null description loads
                // an empty page.
                val base64 = Base64.encodeToString(
                    result?.description?.toByteArray() ?: "".toByteArray(), Base64.NO_WRAP
                )
                wbWebView.loadData(base64, "text/html; charset=utf-8", "base64")

                // The generic button is shown only when a title exists; otherwise it keeps its
                // layout visibility.
                result?.actionButton?.title?.let {
                    btnGeneric.visibility = View.VISIBLE
                    btnGeneric.text = it
                }

                toolbarHelper.toolbar.setTitleTextColor(resources.getColor(R.color.colorTextDark))
                toolbarHelper.toolbar?.title = result?.name
                result?.media?.carousel?.let {
                    topBanner.adapter = EntertainerAttachmentAdapter(it)
                }
                // The listener is attached even when the button stays hidden.
                btnGeneric.setOnClickListener(ResponseClickListener(this@BaseEntertainerFragment, this))
                // The container appears if either button exists, and each button is shown
                // separately, so a missing one keeps its layout visibility.
                if (result?.secondaryButton != null ||
                    result?.tertiaryButton != null
                ) {
                    additionalOptions.visibility = View.VISIBLE
                    result?.secondaryButton?.let {
                        showActionButton(btnSecondary, Item.ButtonSecondary, it)
                    }
                    result?.tertiaryButton?.let {
                        showActionButton(btnTertiary, Item.ButtonTertiary, it)
                    }
                }
            }
        }
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            progress.visibility = (loading as? Int) ?: View.GONE
        }
        viewModel.showError.observe(viewLifecycleOwner) { show ->
            if (show == true) {
                val title = getString(R.string.error)
                val message = getString(R.string.dialog_error_message_unknown)
                CustomDialog.CustomDialogData().apply {
                    centered = true
                    this.title = title
                    this.message = message
                    primaryButtonText = getString(R.string.okay)
                }.show(context)
            }
        }

        topBanner.layoutManager = LinearLayoutManager(
            topBanner.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        topBanner.isNestedScrollingEnabled = false
        // attachToRecyclerView throws if another OnFlingListener is already set, so a snap helper
        // is attached only when none is present.
        if (topBanner.onFlingListener == null) {
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(topBanner)
        }
        topBanner.addItemDecoration(SpacingItemDecoration(topBanner.context))
        // The fetch starts after all observers are registered, using the code and isSkuMode from
        // loadCode.
        viewModel.getProducts(code, isSkuMode)
        // The view is tracked with the resolved code, which is "" when neither argument is
        // present.
        tracker.trackOfferProductView(code)
    }

    /**
     * This makes the button visible, sets its title, and hands the click to a listener that gets
     * the button, its analytics item, the action data and this fragment.
     */
    private fun showActionButton(button: Button, item: Item, actionButton: EntertainerResponse.ActionButton) {
        button.visibility = View.VISIBLE
        button.text = actionButton.title
        button.setOnClickListener(ActionButtonClickListener(button, item, actionButton, this))
    }
}
