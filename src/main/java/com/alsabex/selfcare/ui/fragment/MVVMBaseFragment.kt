/*
 * Hosts a subclass's view inside a shared layout and drives that layout's loading, empty, error
 * and refresh views from a BaseViewModel's LiveData flags. bindView wraps the view and wires the
 * observers, and onViewCreated subscribes to the view model's errorSubject. Each error is mapped
 * into serviceError and, when dialogsEnabled is set, shown in a single non-cancelable dialog. A
 * positive result from that dialog clears dialogFragment and hasError. Visibility hints flow from
 * a parent MVVMBaseFragment to its children through visibleLiveData.
 */
package com.alsabex.selfcare.ui.fragment

import actions.ActionHandler
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.AppRequestManager
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.ui.widget.SwipeToRefresh
import app.databinding.MainContentBaseBinding
import app.dialog.SphereMessageDialog
import io.reactivex.disposables.Disposable
import app.error.ErrorMapper
import ui.binding.TextViews.setVisibleIf
import ui.map.MapFragmentFactory

abstract class MVVMBaseFragment : BaseFragment() {

    /**
     * When true, each error from errorSubject also opens a dialog, besides filling the error
     * layout.
     */
    var dialogsEnabled = false
    /**
     * Replaced in onViewCreated and disposed in onDestroy.
     */
    var subscription: Disposable? = null
    /**
     * Non-null while an error dialog is open, which stops a second one. It is cleared only on a
     * RESULT_OK answer.
     */
    var dialogFragment: SphereMessageDialog? = null
    var mapFragmentFactory: MapFragmentFactory? = null
    private set
    var actionHandler: ActionHandler? = null
    /**
     * Mirrors setUserVisibleHint so that child MVVMBaseFragments can follow this fragment's
     * visibility.
     */
    val visibleLiveData = MutableLiveData<Boolean>()

    /**
     * Called again on every refresh, error and dialog result rather than cached here.
     */
    abstract fun getViewModel(): BaseViewModel<*>

    /**
     * Returns the shared layout with the subclass view inside content_container. The observers use
     * viewLifecycleOwner, so they stop when the view is destroyed.
     */
    fun bindView(
        fragmentLayoutInflater: LayoutInflater,
        view: View?,
        group: ViewGroup?,
        viewModel: BaseViewModel<*>
    ): View {
        // Not attached to group, because the caller returns the root and the framework attaches
        // it.
        val binding = MainContentBaseBinding.inflate(
            fragmentLayoutInflater,
            group,
            false
        )
        val mainBindingRoot = binding.root
        mainBindingRoot.findViewById<FrameLayout>(R.id.content_container).addView(view)
        val lifecycleOwner = viewLifecycleOwner

        with(binding) {
            viewModel.initialLoading.observe(lifecycleOwner) {
                com.facebook.litho.SharedHelpers.setVisible(toolbar.toolbar, it)
            }

            viewModel.isLoaded.observe(lifecycleOwner) {
                setVisibleIf(frame, it)
            }

            viewModel.hasError.observe(lifecycleOwner) {
                setVisibleIf(header, it)
            }

            viewModel.bannerText.observe(lifecycleOwner) {
                label.setText(it)
            }

            viewModel.isLoading.observe(lifecycleOwner) {
                setVisibleIf(content, it)
            }

            viewModel.isFirstLoad.observe(lifecycleOwner) {
                // Swipe-to-refresh is enabled only while isFirstLoad is true.
                refresh.setEnabled(it)
            }

            viewModel.isPullRefreshing.observe(lifecycleOwner) {
                refresh.setRefreshing(it)
            }
        }

        with(binding.errorLayout) {
            viewModel.serviceError.observe(lifecycleOwner) { exception ->
                title.setText(exception.title)
                body.setText(exception.message)
                footer.setText(exception.description)
                val activity = requireActivity()
                (Glide.with(activity) as AppRequestManager)
                    .loadString(exception.imageUrl)
                    .placeholder(R.drawable.ic_loading_error_page_image)
                    .into(icon)
            }

            viewModel.isEmpty.observe(lifecycleOwner) {
                setVisibleIf(container, it)
            }
        }

        mainBindingRoot.findViewById<View>(R.id.fragment_base_layout_refresh_container)
                .setOnClickListener { getViewModel().requestRefresh(false) }

        // A swipe refreshes as a pull refresh, while tapping the refresh container reloads.
        mainBindingRoot.findViewById<SwipeToRefresh>(R.id.refresh_layout)
                .setOnRefreshListener { getViewModel().requestRefresh(true) }

        return mainBindingRoot
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parentFragment = getParentFragment()
        // Only a parent of this same base type forwards its visibility, and the observer lives as
        // long as this fragment.
        if (parentFragment is MVVMBaseFragment) {
            parentFragment.visibleLiveData.observe(this) {
                setUserVisibleHint(it)
            }
        }

        // Both hooks come from the host only if it implements them, and are otherwise null.
        mapFragmentFactory = if (context is MapFragmentFactory) context else null
        actionHandler = if (context is ActionHandler) context else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onViewCreated can run again for a new view without onDestroy, so the old subscription is
        // dropped to avoid duplicate handlers.
        subscription?.dispose()
        subscription = getViewModel().errorSubject.subscribe { t ->
            val context = getContext()
            // Errors that arrive while the fragment is detached are ignored.
            if (context != null) {
                val mappedError = ErrorMapper.fromThrowable(context, t)
                // postValue is used because the subject may emit off the main thread.
                getViewModel().serviceError.postValue(mappedError)
                if (dialogsEnabled) {
                    showExceptionDialog(mappedError)
                }
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }

    fun showExceptionDialog(t: Throwable) {
        val context = getContext() ?: return
        val gse = ErrorMapper.fromThrowable(context, t)
        if (dialogFragment != null) {
            //already shown
            return
        }
        val fragmentManager = getFragmentManager() ?: return
        val b = SphereMessageDialog.Builder.Params()
        // Fallbacks: with no mapped title the generic error string is used. The message tries
        // description, then message, then the raw throwable's message.
        b.title = (gse.title ?: context.getString(R.string.error))
        b.message = (gse.description ?: gse.message ?: t.message)
        b.positiveLabel = context.getString(R.string.ok)
        val dialog = SphereMessageDialog()
        val bundle = Bundle()
        bundle.putString("x_title", b.title)
        bundle.putString("x_pos_btn", b.positiveLabel)
        bundle.putString("x_neg_btn", b.negativeLabel)
        bundle.putString("x-msg", b.message)
        bundle.putAll(b.extras)
        dialog.arguments = bundle
        // Set before show, so a repeat call during showing returns early.
        dialogFragment = dialog
        // 57005 is the request code answered in onActivityResult
        dialog.setTargetFragment(this, 57005)
        // Back and outside touches cannot close it, so only onActivityResult resets
        // dialogFragment.
        dialog.setCancelable(false)
        dialog.show(fragmentManager!!, "SphereDialogFragment")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A non-OK answer to this request code goes to super and leaves dialogFragment set, which
        // blocks later dialogs.
        if (requestCode == 57005 && resultCode == Activity.RESULT_OK) {
            dialogFragment?.dismiss()
            dialogFragment = null

            // Clearing hasError hides rlOffline through the observer in bindView.
            getViewModel().hasError.value = false
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscription outlives view destruction, so it is disposed only here.
        subscription?.dispose()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // setValue must run on the main thread.
        visibleLiveData.value = isVisibleToUser
    }

}
