/*
 * Runs a card order form whose state lives in a view model shared with the parent fragment.
 * onCreateView turns the "order_type_code" argument into an OrderType, raises one matching flag on
 * the view model and copies optional product and order ids into it, all before the view is bound.
 * onViewCreated registers observers that switch personal-detail fields, spinners, the reason
 * selector and the submit button from view model LiveData, and only then calls refresh. Screens
 * for picking a delivery slot or reason report back through onActivityResult, which writes the
 * picked value into the view model, updates the fee disclaimers and recomputes whether submit is
 * allowed.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import sphere.widget.GenderAdapter
import sphere.widget.ShopCountryAdapter
import sphere.analytics.OnboardingTracker
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Observer
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogActionClickListener
import com.alsabex.selfcare.ui.activity.SplashButtonClickDispatcher
import com.alsabex.selfcare.ui.activity.SplashDialogClickDispatcher
import com.alsabex.selfcare.ui.bills.FragmentClickListener
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.applyBoldSpans
import com.alsabex.selfcare.util.setRequiredFieldError
import com.alsabex.selfcare.util.addTextChangeCallback
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.alsabex.selfcare.v2.sphere.service.model.DeliveryReason
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.service.model.ShopCountry
import com.alsabex.selfcare.v2.sphere.service.model.User
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderViewModelV2.UiState
import com.facebook.litho.SharedHelpers
import app.databinding.FragmentSphereCardOrderV2Binding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastHelper
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel

class SphereCardOrderFragmentV2 : MVVMBaseFragment() {
  override fun getTitle() = ""
  override fun getScreenName() = "SphereCardOrderFragmentV2"
  lateinit var binding: FragmentSphereCardOrderV2Binding

  /**
   * Scoped to the parent fragment, so fragments under that parent share this instance;
   * requireParentFragment throws if this fragment is not nested in another.
   */
  val viewModel: SphereCardOrderViewModelV2 by viewModel(ownerProducer = { requireParentFragment() })
  override fun getViewModel(): BaseViewModel<*> = viewModel
  /**
   * Used only to record two tracking events: the order detail view for ORDER, and a submit when
   * the view state turns to Loading.
   */
  private val dialogController: OnboardingTracker by inject()

  /**
   * Ordinals matter: onCreateView picks the type by indexing values() with the passed code, so 0
   * is ORDER, 1 REDELIVERY and 2 LOST_CARD, and reordering entries changes which flow a caller
   * gets.
   */
  enum class OrderType {
    ORDER, REDELIVERY, LOST_CARD;

    // The names the submit click reads: a new order, and a redelivery that carries its order id and fee.
    companion object {
      val generic = ORDER
      val delivery = REDELIVERY
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The mode is set on the activity window, so it stays in force after this fragment leaves;
    // resizing keeps the lower form fields reachable above the keyboard.
    requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    binding =
      FragmentSphereCardOrderV2Binding.inflate(inflater, parent, false)
    // With no arguments bundle or no code the result is 0, ORDER; a code outside 0..2 throws from
    // the array index.
    val orderType =
      OrderType.values()[arguments?.getInt("order_type_code") ?: 0]
    viewModel.orderType = orderType

    // Only the flag for the chosen type is set true; the other two keep whatever value the shared
    // view model already holds.
    when (orderType) {
      OrderType.ORDER -> viewModel.cardReplacementFlag.value = true
      OrderType.REDELIVERY -> viewModel.redeliveryFlag.value = true
      OrderType.LOST_CARD -> viewModel.isoFlag.value = true
    }

    // LOST_CARD yields 0, which the next line treats as "keep the layout's subtitle". The ORDER
    // branch also clears the loading indicator and sends the view-tracking event.
    val titleRes = when (orderType) {
      OrderType.ORDER -> {
        viewModel.showLoading.postValue(false)
        dialogController.trackOrderDetailView()
        R.string.email_kyc_order_title
      }
      OrderType.REDELIVERY -> R.string.email_kyc_reorder_title
      else -> 0
    }
    if (titleRes != 0) binding.subtitleText.text = getString(titleRes)
    // Each id is copied only when present, so a missing key leaves the view model's earlier value
    // in place.
    arguments?.getString("sphere_product_id")?.let {
      viewModel.sphereId = it
    }
    arguments?.getString("passport_product_id")?.let {
      viewModel.passportId = it
    }
    arguments?.getString("order_id")?.let {
      viewModel.orderId = it
    }
    viewModel.showError.postValue(false)
    return bindView(inflater, binding.root, parent, viewModel)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewModel.let {

      // Only Failure and Loading act. On Failure a service error shows its own message and any
      // other error a generic one; the return on a null context exits onChanged without a toast.
      it.viewState.observe(viewLifecycleOwner, object : Observer<UiState> {
        override fun onChanged(event: UiState?) {
          when (event) {
            is UiState.Idle -> {
            }
            is UiState.Failure -> when (event.error) {
              is GeneralServiceException -> {
                ToastHelper.showMessage(context ?: return, (event.error as GeneralServiceException).message)
              }
              else -> {
                ToastHelper.showMessage(context ?: return, getString(R.string.dialog_error_message_unknown))
              }
            }
            is UiState.Loading -> {
              dialogController.sendOnSubmit()
            }
            else -> {
            }
          }
        }
      })

      // Each new country list builds a fresh adapter and a fresh selection listener, replacing the
      // previous ones.
      it.shopCountries.observe(viewLifecycleOwner,
        Observer<List<ShopCountry>> { event ->
          binding.nationalitySpinner.apply {
            setAdapter(
              ShopCountryAdapter(context, event).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_item)
              })
            setSelectedListener(CountrySelectionListener(
              this@SphereCardOrderFragmentV2, this))
          }
        })

      // The gender spinner lists every User.Gender value in declaration order and is set up only
      // when a context is available.
      context?.let { context ->
        binding.genderSpinner.let { spinner ->
          spinner.setAdapter(
            GenderAdapter(
              context, User.Gender.values().asList()
            ).apply {
              setDropDownViewResource(android.R.layout.simple_spinner_item)
            })
          spinner.setSelectedListener(GenderSelectionListener(this@SphereCardOrderFragmentV2))
        }
      }

      binding.secondErrorView.setOnClickListener(FragmentClickListener(4, this))
      binding.deliveryReasonSelector.setOnClickListener(
        SplashDialogClickDispatcher(6, this)
      )

      binding.root.findViewById<View>(R.id.btnTryAgain).setOnClickListener(
        SplashButtonClickDispatcher(8, this)
      )

      binding.actionButton.setOnClickListener(DialogActionClickListener(8, this))

      // Both address cards store their value and then recompute canSubmit, so the action button
      // below follows every address edit.
      val callback: ((address: Address?) -> Unit) = { address ->
        it.deliveryAddress = address
        it.updateCanSubmit()
      }

      binding.addressBlock.setOnAddressUpdateCallback(callback)

      binding.residentialAddressCard.setOnAddressUpdateCallback { address ->
        it.residentialAddress = address
        it.updateCanSubmit()
      }

      // The name field shows when either this flag or isoFlag is true, with a null isoFlag counted
      // as false; the isoFlag observer below uses the same test, so whichever flag changes last,
      // both are taken into account. The other personal fields follow this flag alone.
      it.cardReplacementFlag.observe(viewLifecycleOwner,
        Observer<Boolean> { ifNull ->
          SharedHelpers.setVisible(binding.nameEditTextLayout, ifNull || it.isoFlag.value ?: false)
          SharedHelpers.setVisible(binding.fullNameEditTextLayout, ifNull)
          SharedHelpers.setVisible(binding.conformationCheckBox, ifNull)
          SharedHelpers.setVisible(binding.emailEditTextLayout, ifNull)
          SharedHelpers.setVisible(binding.genderSpinner, ifNull)
          SharedHelpers.setVisible(binding.nationalitySpinner, ifNull)
          SharedHelpers.setVisible(binding.dobEditTextLayout, ifNull)
          SharedHelpers.setVisible(binding.nricEditTextLayout, ifNull)
          SharedHelpers.setVisible(binding.fullNameEditTextLayout, ifNull)
        })

      it.isoFlag.observe(viewLifecycleOwner,
        Observer<Boolean> { ifNull ->
          SharedHelpers.setVisible(binding.nameEditTextLayout, ifNull || it.cardReplacementFlag.value ?: false)
        })
      it.loadingLive.observe(viewLifecycleOwner,
        Observer<Boolean> { ifNull ->
          SharedHelpers.setVisible(binding.loadingError, ifNull)
        })

      // Every input handler calls updateCanSubmit, so this observer is the single place that
      // enables or disables the action button.
      it.canSubmitLive.observe(viewLifecycleOwner,
        Observer<Boolean> { ifNull ->
          binding.actionButton.isEnabled = ifNull
        })

      it.redeliveryFlag.observe(viewLifecycleOwner, object : Observer<Boolean> {
        override fun onChanged(ifNull: Boolean) {
          SharedHelpers.setVisible(binding.deliveryReasonSelector, ifNull)
        }
      })
      // A null reason marks the selector as in error and clears its text; a chosen reason shows
      // its title.
      it.deliveryReasonLive.observe(viewLifecycleOwner,
        Observer<DeliveryReason?> { ifNull ->
          binding.deliveryReasonSelector.apply {
            setShowError(ifNull == null)
            setText(ifNull?.title)
          }
        })

      binding.residentialAddressCard.setResidential(true)
      it.residentialFlagLive.observe(viewLifecycleOwner, Observer<Boolean> { ifNull ->
        binding.let { binding ->
          SharedHelpers.setVisible(binding.residentialAddressCard, ifNull)
          SharedHelpers.setVisible(binding.residentialAddressText, ifNull)
        }
      })

      // phoneLive carries the text written by onActivityResult for a picked slot, "date, time"; an
      // empty string marks the field as in error.
      it.phoneLive.observe(viewLifecycleOwner, object : Observer<String> {
        override fun onChanged(errors: String) {
          binding.secondErrorView.setShowError(errors.isEmpty())
          binding.secondErrorView.setText(errors)
        }
      })

      it.sameAddressLive.observe(viewLifecycleOwner, object : Observer<Boolean> {
        override fun onChanged(flag: Boolean) {
          // Setting isChecked here also reaches OrderCheckedChangeListener whenever the checked
          // state actually changes.
          binding.conformationCheckBox.isChecked = flag
        }
      })

      binding.conformationCheckBox.setOnCheckedChangeListener(OrderCheckedChangeListener(this))

      // Prefills the form from a known user: email, date of birth, identity number and name go
      // into the second, first, fifth and third inputs.
      it.userLive.observe(viewLifecycleOwner, Observer<User?> { onboardingUser ->
        onboardingUser?.let {
          binding.secondInput.setText(it.email)
          binding.firstInput.setText(it.dateOfBirth)
          binding.fifthInput.setText(it.identity?.number)
          binding.thirdInput.setText(it.name)

          onboardingUser.nationality?.let { selectedCountryName ->
            if (selectedCountryName.isNotEmpty()) {
              // The nationality string only gates this step; the selected index comes from the
              // view model's shopCountry. If countries are not loaded yet, nothing is selected and
              // the spinner stays enabled for this emission.
              viewModel.shopCountries.value?.let { countries ->
                val index = countries.indexOf(viewModel.shopCountry.value)
                binding.nationalitySpinner.apply {
                  setSelection(index)
                  isEnabled = false
                }
              }
            }
          }

          it.address?.let {
            binding.addressBlock.setAddress(it)
            // The residential card receives only country and state; its other five address fields
            // are set to null.
            binding.residentialAddressCard.setAddress(
              Address(it.country, it.state, null, null, null, null, null)
            )
          }
        }
      })

      binding.nameEditText.setRequiredFieldError(R.string.sphere_shop_mandatory_field)
      // Two-way binding: typing writes name and recomputes canSubmit, and the observer writes back
      // only when the text differs, which stops setText from feeding its own change back in a
      // loop.
      binding.nameEditText.let { editText ->
        editText.addTextChangeCallback { text, _, _, _ ->
          it.name.value = text.toString()
          it.updateCanSubmit()
        }

        it.name.observe(viewLifecycleOwner, Observer<String> { address1 ->
          if (address1 != binding.nameEditText.text.toString()) {
            binding.nameEditText.setText(address1)
          }
        })
      }
      // Called last so every observer above is registered before the view model starts emitting.
      it.refresh(false)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // A cancelled or failed result is ignored entirely, including the canSubmit recompute at the
    // end.
    if (resultCode != Activity.RESULT_OK) return
    if (requestCode == 1) {
      val slot: DeliverySlot? =
        data?.getParcelableExtra(
          "selected_time_slot")
      viewModel.phoneLive.value = "${slot?.date}, ${slot?.time}"
      viewModel.deliverySlot = slot
    }
    if (requestCode == 2) {
      val reason = data?.getParcelableExtra<DeliveryReason>("selected_delivery_reason")
      viewModel.deliveryReasonLive.value = reason
      binding.deliveryReasonDisclaimer.visibility = View.VISIBLE
      // A waived fee hides the order disclaimer. Otherwise both disclaimers show the formatted
      // currency amount and bold that same text inside them.
      if (reason?.isFeeWaived == true) {
        binding.deliveryReasonDisclaimer.text = getString(R.string.email_kyc_order_delivery_disclaimer_waive)
        binding.orderDisclaimer.visibility = View.GONE
      } else {
        binding.deliveryReasonDisclaimer.text =
          getString(R.string.email_kyc_order_delivery_disclaimer_charge, viewModel.currency?.format(false))
        binding.deliveryReasonDisclaimer.applyBoldSpans(viewModel.currency?.format(false).toString() to Typeface.BOLD)
        binding.orderDisclaimer.visibility = View.VISIBLE
        binding.orderDisclaimer.apply {
          text =
            getString(R.string.email_kyc_order_disclaimer_charge, viewModel.currency?.format(false))
          applyBoldSpans(viewModel.currency?.format(false).toString() to Typeface.BOLD)
        }
      }
    }
    // Runs after either request code, since a new slot or reason can change whether the form may
    // be submitted.
    viewModel.updateCanSubmit()
  }

  companion object
}
