/*
 * Base fragment that puts a subclass's content layout inside a shared frame with a toolbar, swipe
 * refresh, progress overlay, offline banner and error area, and connects the subclass's view model
 * to it. onCreateView inflates the frame and binds the lateinit views, so it must run before any
 * helper here touches them. onViewCreated then observes the view model's state and calls
 * initViews. showError shows a dialog, an inline error view or the offline banner, depending on
 * showAsDialog and inlineErrorEnabled. Visibility hints are published through userVisibleLiveData,
 * and child fragments of this type observe their parent's value.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import app.dialog.SphereMessageDialog
import app.error.ErrorMapper
import app.viewmodel2.ActionViewModel
import com.bumptech.glide.Glide
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.AppRequestManager
import com.alsabex.selfcare.ui.dialog.delight.DelightButtonClickListener
import com.alsabex.selfcare.ui.dialog.delight.DelightDialogClickListener
import com.alsabex.selfcare.ui.widget.SwipeToRefresh
import java.net.UnknownHostException

abstract class MVVMBaseFragmentV2 : BaseFragment() {

    /**
     * When true, showError shows a non-cancelable dialog instead of any inline error, and only one
     * at a time.
     */
    var showAsDialog = false
    /**
     * Only read when showAsDialog is false: true shows the inline error view, false shows the
     * offline banner.
     */
    var inlineErrorEnabled = true

    @LayoutRes
    abstract fun getContentLayoutId(): Int
    abstract fun getViewModel(): ActionViewModel
    abstract fun initViews(view: View, savedInstanceState: Bundle?)
    /**
     * Generic in T, so implementations receive the payload without a checked type and must cast it
     * themselves.
     */
    abstract fun <T> handleData(data: T)

    lateinit var swipeToRefresh: SwipeToRefresh
    lateinit var progressLayout: RelativeLayout
    lateinit var toolbar: Toolbar
    lateinit var offlineLayout: ConstraintLayout
    lateinit var offlineBanner: TextView

    /**
     * Starts as whatever view has the id error_layout. If that is a ViewStub, the first inline
     * error replaces this reference with the inflated view, and later calls only change its
     * visibility.
     */
    lateinit var errorLayout: View
    lateinit var errorImage: ImageView
    lateinit var errorTitle: TextView
    lateinit var errorMessage: TextView
    lateinit var errorFooter: TextView
    /**
     * Set while an error dialog is showing, which blocks any further dialog until onActivityResult
     * clears it.
     */
    var errorDialog: SphereMessageDialog? = null

    /**
     * Holds the last value given to setUserVisibleHint; child fragments of this type observe it
     * from onAttach.
     */
    val userVisibleLiveData = MutableLiveData<Boolean>()

    fun setSwipeEnabled(enabled: Boolean) {
        swipeToRefresh.isEnabled = enabled
    }

    fun setupNavigationClick() {
        toolbar.setNavigationOnClickListener(DelightDialogClickListener(1, this))
    }

    /**
     * Code 500 gives REFRESH, 400 to 499 and -1 give TRY_LATER, and anything else gives
     * NOT_REFRESH, including the -2 used for unknown hosts. For example, 404 shows the no-retry
     * text.
     */
    fun updateBannerState(exceptionCode: Int) {
        val bannerState = when {
            exceptionCode == 500 -> BannerState.REFRESH
            exceptionCode in 400..499 -> BannerState.TRY_LATER
            exceptionCode == -1 -> BannerState.TRY_LATER
            else -> BannerState.NOT_REFRESH
        }
        offlineBanner.text = getString(bannerState.resId)
    }

    fun setNavigationBackIcon() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
    }

    /**
     * Needs a toolbar_title view inside the toolbar; without it, the cast and the non-null
     * assertion throw.
     */
    fun setToolbarTitle(title: String?) {
        (toolbar.findViewById<View>(R.id.toolbar_title) as TextView?)!!.text = title
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val fragment = parentFragment
        if (fragment is MVVMBaseFragmentV2) {
            // The observer is bound to this child's own lifecycle, so it is removed when this
            // fragment is destroyed.
            fragment.userVisibleLiveData.observe(this, ChangeObserver(0, this))
        }
    }

    fun showError(e: Throwable?) {
        // Returns early when the fragment is not added, because getString and fragmentManager
        // below depend on a host.
        if (!isAdded) {
            return
        }
        // A null error works as a reset and hides both the offline banner and the error area.
        if (e == null) {
            offlineLayout.visibility = View.GONE
            errorLayout.visibility = View.GONE
            return
        }

        // Goes through the overridable toServiceException, so subclasses can change how errors are
        // mapped.
        val exception = toServiceException(e)

        if (showAsDialog) {
            // If a dialog is already showing, the new error is dropped, and the method still
            // returns without touching the inline views.
            if (errorDialog == null) {
                val fm = fragmentManager
                if (fm != null) {
                    var message: String? = exception.description
                    // Uses the exception message when the description is null or empty.
                    if (message.isNullOrEmpty()) message = exception.message
                    val params = SphereMessageDialog.Builder.Params()
                    params.title = if (exception.title == null) getString(R.string.error) else exception.title
                    params.message = message
                    // A String meta value becomes the positive button label; any other meta gives
                    // the OK label.
                    val positiveBtnLabel = if (exception.meta is String) exception.meta as String? else getString(R.string.ok)
                    params.positiveLabel = positiveBtnLabel
                    // Packs the params into the dialog arguments under fixed keys, then adds the
                    // extras, which overwrite any matching key.
                    val bundle = Bundle()
                    bundle.putString("x_title", params.title)
                    bundle.putString("x_pos_btn", params.positiveLabel)
                    bundle.putString("x_neg_btn", params.negativeLabel)
                    bundle.putString("x-msg", params.message)
                    bundle.putAll(params.extras)

                    val fragment = SphereMessageDialog()
                    fragment.arguments = bundle
                    errorDialog = fragment
                    // onActivityResult uses this request code to recognise the dialog's result and
                    // clear errorDialog.
                    fragment.setTargetFragment(this, 57005)
                    fragment.isCancelable = false
                    fragment.show(fm, "SphereDialogFragment")
                }
            }
            return
        }

        if (inlineErrorEnabled) {
            // The first inline error inflates the stub; later errors only make the existing view
            // visible again.
            if (errorLayout is ViewStub) {
                errorLayout = (errorLayout as ViewStub).inflate()
            } else {
                errorLayout.visibility = View.VISIBLE
            }

            // Views are looked up again on each call, because the stub may have just been inflated
            // and these lateinit fields are set only here.
            errorImage = errorLayout.findViewById<View>(R.id.error_image_view) as ImageView
            errorTitle = errorLayout.findViewById<View>(R.id.error_text_view) as TextView
            errorMessage = errorLayout.findViewById<View>(R.id.error_text_view_body) as TextView
            errorFooter = errorLayout.findViewById<View>(R.id.error_text_view_footer) as TextView

            val refresh = errorLayout.findViewById<View>(R.id.fragment_base_layout_refresh) as TextView
            refresh.setOnClickListener(DelightButtonClickListener(1, this))

            val imageUrl = exception.imageUrl
            // The image is loaded only when a URL is present, with a fallback drawable if loading
            // fails; otherwise the image from an earlier error stays.
            if (imageUrl != null)
                (Glide.with(errorImage) as AppRequestManager)
                        .load(imageUrl)
                        .error(R.drawable.ic_loading_error_page_image)
                        .into(errorImage)

            // The title, message and description fill the title, body and footer views, in that
            // order.
            errorTitle.text = exception.title
            errorMessage.text = exception.message
            errorFooter.text = exception.description
        } else {
            offlineLayout.visibility = View.VISIBLE
            // An UnknownHostException passes -2 and gets the NOT_REFRESH text; any other error
            // passes -1 and gets TRY_LATER.
            if (e is UnknownHostException) updateBannerState(-2)
            else updateBannerState(-1)
        }
    }

    /**
     * isSwipe is only used when loading starts, to pick the spinner or the overlay; stopping
     * always clears both.
     */
    fun setLoading(isLoading: Boolean, isSwipe: Boolean) {
        when {
            isLoading -> when {
                isSwipe -> swipeToRefresh.isRefreshing = true
                else -> progressLayout.visibility = View.VISIBLE
            }

            else -> {
                swipeToRefresh.isRefreshing = false
                progressLayout.visibility = View.GONE
            }
        }
    }

    fun setToolbarVisible(visible: Boolean) {
        toolbar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for the dialog's request code dismisses and forgets the dialog; every
        // other result goes to super.
        if (requestCode == 57005 && resultCode == Activity.RESULT_OK) {
            errorDialog?.dismiss()
            errorDialog = null
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Final, so subclasses supply their layout through getContentLayoutId, which is inflated into
     * content_container inside the shared frame.
     */
    final override fun onCreateView(fragmentLayoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = fragmentLayoutInflater.inflate(R.layout.fragment_base_mvvmv2, container, false)
        val content = fragmentLayoutInflater.inflate(getContentLayoutId(), container, false)
        val root = view.findViewById<FrameLayout>(R.id.content_container)
        root.addView(content)

        // The subtitle is always hidden here; only the title is set through setToolbarTitle.
        toolbar = view.findViewById<View>(R.id.toolbar) as Toolbar
        (toolbar.findViewById<View>(R.id.toolbar_subtitle) as TextView).visibility = View.GONE

        swipeToRefresh = view.findViewById(R.id.refresh_layout)
        progressLayout = view.findViewById(R.id.progress_layout)
        offlineLayout = view.findViewById(R.id.rlOffline)
        offlineBanner = view.findViewById(R.id.fragment_base_layout_banner)
        // This may be a ViewStub, which showError replaces with the inflated error view.
        errorLayout = view.findViewById(R.id.error_layout)

        swipeToRefresh.setOnRefreshListener(SwipeRefreshListener(this))
        return view
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observes with viewLifecycleOwner so the observer ends with the view, and registers it
        // before initViews runs.
        getViewModel().stateLiveData.observe(viewLifecycleOwner, FragmentObserver(0, this))
        initViews(view, savedInstanceState)
    }

    open fun toServiceException(error: Throwable): GeneralServiceException {
        return ErrorMapper.fromThrowable(requireContext(), error)
    }

    enum class BannerState(@StringRes val resId: Int) {
        REFRESH(R.string.data_loading_error_no_internet_message_banner_retry),
        TRY_LATER(R.string.data_loading_error_no_internet_message_banner_no_retry),
        NOT_REFRESH(R.string.data_loading_error_no_internet_message_banner_no_internet);
    }

    /**
     * Final, so every visibility hint also reaches userVisibleLiveData and any child fragments
     * observing it.
     */
    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.userVisibleLiveData.value = isVisibleToUser
    }

    companion object {
        val DEFAULT_CODE = 0
    }
}
