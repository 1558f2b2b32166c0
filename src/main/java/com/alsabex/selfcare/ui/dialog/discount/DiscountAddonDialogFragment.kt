/*
 * Shows the discount add-on dialog backed by DiscountAddonViewModel and passes the view model's
 * values to shared observer classes. onAttach keeps the host as container and listener when it
 * implements those types. onCreate copies the request meta from the arguments into the view model.
 * onCreateView binds the layout and looks up three views, and onViewCreated subscribes to the view
 * model and sets click handlers. ContextObserver case 0 reads tvActionStatus and tvBtn, so they
 * must be set in onCreateView before any popup arrives.
 */
package com.alsabex.selfcare.ui.dialog.discount

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.listeners.BaseDialogFragment
import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogActionClickListener
import com.alsabex.selfcare.help.MultiCaseObserver
import com.alsabex.selfcare.ui.activity.SplashButtonClickDispatcher
import com.alsabex.selfcare.ui.dialog.discount.model.DiscountAddonViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.map.MapFragmentFactory

class DiscountAddonDialogFragment : BaseDialogFragment() {

    val viewModel by viewModel<DiscountAddonViewModel>()
    var container: MapFragmentFactory? = null
    var listener: DiscountAddonListener? = null
    lateinit var ivCloseDialog: ImageView
    lateinit var tvBtn: TextView
    lateinit var tvActionStatus: TextView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MapFragmentFactory) {
            container = context
        }
        if (context is DiscountAddonListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the argument is missing, requestMeta keeps the view model's own value.
        arguments?.getString(EXTRA_REQUEST_META)?.let { viewModel.requestMeta = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registering the view model as a lifecycle observer lets it receive this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_discount_addon_dialog, container, false)
        // 5 is the generated binding id of the view model variable
        binding.setVariable(5, viewModel)
        // Ties LiveData expressions in the layout to the view's lifecycle, so they update only
        // while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        val rootView = binding.root
        ivCloseDialog = rootView.findViewById(R.id.ivCloseDialog)
        tvBtn = rootView.findViewById(R.id.tvBtn)
        tvActionStatus = rootView.findViewById(R.id.tvActionStatus)

        return rootView
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // addon goes to MultiCaseObserver case 1, and errorEvent goes to DialogObserver case 0,
        // which shows an error dialog when true. popup goes to ContextObserver case 0, which shows
        // the status, hides the button and runs the popup task 300 ms later.
        viewModel.addon.observe(this, MultiCaseObserver(1, this))
        viewModel.errorEvent.observe(this, DialogObserver(this, 0))
        viewModel.popup.observe(this, ContextObserver(0, this))

        ivCloseDialog.setOnClickListener(SplashButtonClickDispatcher(1, this))
        tvBtn.setOnClickListener(DialogActionClickListener(3, this))
    }

    interface DiscountAddonListener {
        fun onPopupSelected(popup: PopupModel?)
    }

    companion object {

        /**
         * Argument key that onCreate reads for the request meta string.
         */
        const val EXTRA_REQUEST_META = "REQUEST_META"
    }
}
