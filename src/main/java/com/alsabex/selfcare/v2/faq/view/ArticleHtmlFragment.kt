/*
 * Shows a help-center article in a WebView, rendering either a ZDArticle passed in the arguments
 * or one fetched by id through the shared FaqViewModel. The view model's streams drive the screen:
 * a progress LiveData sets the progress bar visibility, articleLoaded renders the article,
 * articleError shows an error dialog at once or after a delay, and contactLoading pushes
 * ContactUsFragment. The delayed error is a single Runnable shared with the WebView client: errors
 * re-arm it, a page start cancels it, and onDestroyView removes it. Views and error strings are
 * bound in onViewCreated before any subscription, because every callback reads them.
 */
package com.alsabex.selfcare.v2.faq.view

import app.support.DisposableBags
import analytics2.Analytics
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import app.dialog.SphereMessageDialog
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.alsabex.selfcare.zendesk.model.ZDArticle
import com.stripe.android.R as StripeR
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ui.binding.setVisibleIf
import io.reactivex.disposables.CompositeDisposable

class ArticleHtmlFragment : BaseFragment() {

    /**
     * Stays null without arguments; if arguments exist but lack the key, Bundle.getLong yields 0.
     */
    private var articleId: Long? = null

    private lateinit var bodyView: WebView

    private lateinit var progressBar : ProgressBar

    private lateinit var toolbarTitleTextView : TextView

    private lateinit var contactButton: TextView

    val viewModel: FaqViewModel by sharedViewModel()

    /**
     * Using clear rather than dispose in onDestroyView leaves the composite reusable when the view
     * is recreated and subscriptions are added again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Kept as one instance so removeCallbacks can cancel exactly this pending dialog; it reads the
     * lateinit strings, so it must not run before onViewCreated assigns them.
     */
    private val timeoutRunnable = Runnable {
        showError(localErrorTitle, localErrorDesc)
    }

    private lateinit var localErrorDesc : String
    private lateinit var localErrorTitle : String

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_article, container, false)
    
    /**
     * Removing the pending timeout here stops an error dialog from appearing after the view is
     * gone.
     */
    override fun onDestroyView() {
        disposables.clear()
        mainHandler.removeCallbacks(timeoutRunnable)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bodyView = view.findViewById(R.id.article_body_webview)
        progressBar = view.findViewById(R.id.progress_bar)
        toolbarTitleTextView = view.findViewById(R.id.toolbar_title)
        contactButton = view.findViewById(R.id.contact_us_button)
        localErrorDesc = getString(R.string.dialog_error_message_unknown)
        localErrorTitle = getString(R.string.error)
        with(viewModel) {
            // The value is a View visibility constant applied as is, for example View.GONE posted
            // by the WebView client once a page starts.
            articleProgress.observe(viewLifecycleOwner) { progress: Int? ->
                progress?.let { progressBar.visibility = it }
            }
            DisposableBags.add(disposables, articleLoaded.subscribe { article ->
                article?.let {
                    showArticle(article)
                }
            })
            // Any non-null value first cancels the pending timer, so at most one is queued; true
            // shows the dialog now, false waits ERROR_TIMEOUT (7000 ms) and shows it only if
            // nothing cancels it first.
            DisposableBags.add(disposables, articleError.subscribe { shouldDisplayDialog : Boolean? ->
                if (shouldDisplayDialog != null) {
                    mainHandler.removeCallbacks(timeoutRunnable)
                    if (shouldDisplayDialog) {
                        showError(localErrorTitle, localErrorDesc)
                    } else {
                        mainHandler.postDelayed(timeoutRunnable, ERROR_TIMEOUT)
                    }
                }
            })
            // Any non-null value, false included, adds ContactUsFragment over help_root_container
            // with a back-stack entry, so Back returns to this article.
            DisposableBags.add(disposables, contactLoading.subscribe { value : Boolean? ->
                if(value != null){
                    val contactUsFragment = ContactUsFragment()
                    contactUsFragment.arguments = null
                    activity?.supportFragmentManager?.let { manager ->
                        manager.beginTransaction()
                            .add(R.id.help_root_container, contactUsFragment, "ContactUsFragment")
                            .addToBackStack("ContactUsFragment")
                            .commit()
                    }
                }
            })
        }
        // A parcelable article takes priority; the view model fetch runs only when none was passed
        // and an id is present.
        articleId = arguments?.getLong(ARTICLE_ID_KEY)
        val articleDetail = arguments?.getParcelable<ZDArticle>(ARTICLE_DETAIL_KEY)
        if (articleDetail != null) {
            showArticle(articleDetail)
        } else {
            articleId?.let { viewModel.getArticleBody(it) }
        }
        contactButton.setOnClickListener {
            navigateToContactUs()
        }
        bodyView.webChromeClient = WebChromeClient()
        setupWebView()
    }

    private fun setupWebView(){
        bodyView.apply {
            settings.apply {
                javaScriptEnabled = true
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
            webViewClient = object : WebViewClient() {
                // Starting a page hides the progress bar and the contact button and cancels any
                // pending error timeout.
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    viewModel.articleProgress.postValue(View.GONE)
                    mainHandler.removeCallbacks(timeoutRunnable)
                    contactButton.setVisibleIf(false)
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    // The error is not shown at once: the 7000 ms timer restarts on each error,
                    // and a later page start inside that window cancels it.
                    super.onReceivedError(view, request, error)
                    mainHandler.removeCallbacks(timeoutRunnable)
                    mainHandler.postDelayed(timeoutRunnable, ArticleHtmlFragment.ERROR_TIMEOUT)
                }
            }
        }
    }

    private fun navigateToContactUs(){
        viewModel.contactLoading.onNext(true)
    }

    /**
     * Does nothing when fragmentManager is null; otherwise copies the Params fields and extras
     * into the dialog's argument Bundle, leaving negativeLabel at whatever Params holds by
     * default.
     */
    private fun showError(header: String, desc: String) {
        fragmentManager?.let { manager ->
            val builder = SphereMessageDialog.Builder.Params().apply {
                title = header
                message = desc
                positiveLabel = getString(StripeR.string.close)
            }
            val dialog = SphereMessageDialog()
            dialog.arguments = Bundle().apply {
                putString("x_title", builder.title)
                putString("x_pos_btn", builder.positiveLabel)
                putString("x_neg_btn", builder.negativeLabel)
                putString("x-msg", builder.message)
                putAll(builder.extras)
            }
            dialog.show(manager, "SphereDialogFragment")
        }
    }

    /**
     * Records an analytics event, then builds one HTML page linking the bundled CSS asset: the
     * title is HTML-escaped inside h1, the body is inserted unescaped so its markup renders, and
     * the footer is empty.
     */
    fun showArticle(article: ZDArticle) {
        Analytics.instance.trackHelpFaqItemViewed(article.title)
        bodyView.loadDataWithBaseURL(
                "lFAo8xzrQCtv26WnZ52/hUJSCgYlQl+drspI/8hleMl6ZW5kZXNrLmNvbQ==",
                String.format(
                    "<HTML><HEAD><LINK href='%s' type='text/css' rel='stylesheet'/></HEAD><body><h1>%s</h1>%s<footer><p>%s</p></footer></body></HTML>",
                    "file:///android_asset/help_center_article_style.css",
                    TextUtils.htmlEncode(article.title),
                    article.body,
                    ""
                ),
                "text/html",
                "UTF-8",
                null
        )
        // A blank title leaves the toolbar's existing text unchanged.
        val articleTitle = article.title
        if (articleTitle.isNotBlank()) { toolbarTitleTextView.text = articleTitle }
    }

    override fun getTagName() = "ArticleHtmlFragment"

    override fun getScreenName() = "ArticleHtmlFragment"

    companion object {
        private const val ARTICLE_ID_KEY = "article_id"
        private const val ARTICLE_DETAIL_KEY = "article_detail_key"
        /**
         * Milliseconds to wait before a soft or WebView error becomes a dialog.
         */
        private const val ERROR_TIMEOUT = 7000L
    }
}
