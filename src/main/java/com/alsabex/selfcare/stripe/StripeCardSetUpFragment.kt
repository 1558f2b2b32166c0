/*
 * Shows the card setup screen. Once its view exists, it observes the view model's paymentResponse
 * through a StripeChangeObserver, asks the view model to fetch that response and records the
 * screen load. Results of the Stripe setup flow come back through onActivityResult, which passes
 * them to the stripe instance along with a StripeResultCallback. Nothing in this class assigns
 * that public field, so while it is null those results are dropped. The host activity becomes the
 * update listener only when it implements the interface.
 */
package com.alsabex.selfcare.stripe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import bills.cardupdate.CardUpdateTracker
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.CreditCardUpdateFragment
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.stripe.android.Stripe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.userprefs.UserPreferences

class StripeCardSetUpFragment : MVVMBaseFragment() {

    companion object{
        const val REQUEST_CODE = 0
    }

    private val userPreferences: UserPreferences by inject()

    var stripe: Stripe? = null
    var listener: CreditCardUpdateFragment.CreditCardUpdateListener? = null
    private val analytics: CardUpdateTracker by inject ()

    override fun getScreenViewName(): String {
        return "StripeCardSetUpFragment"
    }

    override fun getToolbarTitle(): String {
        // The title asks to update a card when a card type is already saved, and to add one
        // otherwise.
        return if(userPreferences.hasCreditCardType()) getString(R.string.screen_update_credit_card)
        else  getString(R.string.add_card_now)
    }

    override fun getTagName(): String {
        return "StripeCardSetUpFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is a safe cast, so a host without the listener interface leaves it null and the
        // callback then skips onCardUpdated.
        listener = context as? CreditCardUpdateFragment.CreditCardUpdateListener
    }

    object Factory {
        fun newInstance(bundle: Bundle?): StripeCardSetUpFragment {
            val stripeCardSetUpFragment = StripeCardSetUpFragment()
            // A null bundle simply leaves the new fragment without arguments.
            stripeCardSetUpFragment.arguments = bundle
            return stripeCardSetUpFragment
        }
    }

    internal val viewModel: StripeViewModel by viewModel()

    override fun getViewModel(): StripeViewModel {
        return viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding= DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.layout_stripe_card_fragment, container, false, null)
        // data binding variable id of the view model
        binding.setVariable(5, viewModel)
        dialogsEnabled = true
        return  binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Stripe checks the requestCode itself; resultCode is not handed to it.
        stripe?.onSetupResult(requestCode, data, StripeResultCallback(this))
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.paymentResponse.observe(viewLifecycleOwner, StripeChangeObserver(0, this))
        viewModel.fetchPaymentResponse()
        analytics.trackLoaded("StripeCardSetUpFragment")
    }
}
