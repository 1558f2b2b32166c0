/*
 * Turns add-SIMs screen events into calls on the PriveRiaApi repository and posts each outcome as
 * an AddSimsResult. performAction casts its argument to an AddSimsEvent and picks one of five
 * branches. Four of them send a request at once. PlaceOrderEvent instead builds a NewOrderRequest
 * from state the screen must set first: planCode, selectedSlot, selectedAddress and childCount.
 * Every request reads the service instance number from userPreferences at the time it is sent. The
 * getters after the fields reshape that same state for the delivery screen, so they only show what
 * was last assigned.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

import com.alsabex.selfcare.v2.priveria.services.model.EligibilityDataResponse
import com.alsabex.selfcare.v2.priveria.services.model.ExistingChildResponse
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import app.priveria.PriveRiaApi
import app.ordering.DeliveryDetail
import app.ordering.DeliverySelection
import app.ordering.OrderDeliverySlot
import app.ordering.EligibilityCheckRequest
import app.ordering.ExistingChildNumberRequest
import app.ordering.NewOrderRequest
import app.ordering.NewOrderResponse
import app.ordering.Order
import app.ordering.PlanSummaryData
import ordering.OrderState
import app.ordering.ProductDetailsResponse
import app.ordering.ServiceInstanceRequest
import app.userprefs.SecurePreferences
import app.userprefs.UserPreferences
import extensions.addTo
import app.viewmodel2.ActionViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Drives the add-SIMs flow. Each request is kept in disposables5 and its result goes through
 * postData, or postError on failure.
 */
class PriveRiaAddSimsViewModel(
    val simRepository: PriveRiaApi,
    val userPreferences: UserPreferences,
    val dispatcher: SecurePreferences
) : ActionViewModel() {

    /**
     * Chosen delivery slot; PlaceOrderEvent copies its fields into an OrderDeliverySlot and does
     * nothing while this is null.
     */
    var selectedSlot: DeliverySlot? = null
    var selectedAddress: Address? = null
    /**
     * Plan id sent as selectedPlanId; it must be set before PlaceOrderEvent or no order request is
     * made.
     */
    var planCode: String? = null
    /**
     * Sent as simCount in the order; it stays 0 unless set from outside and is sent as it is, with
     * no range check.
     */
    var childCount = 0
    val disposables5 = CompositeDisposable()
    /**
     * Slots on offer for the delivery screen; items reports an empty list as null, so zero slots
     * give null and two slots give that same two-item list.
     */
    var deliverySlots: List<DeliverySlot> = emptyList()
    /** The plan summary that the add-SIMs screen shows, kept for the order's later steps. */
    val summaryData = PlanSummaryData()

    /** The delivery address as the delivery screen reads it. */
    class DeliveryAddress(val addressLine1: String?, val addressLine2: String?, val city: String?, val postalCode: String?)

    /** The delivery screen's names for the slots on offer, the address, the picked slot and the plan. */
    val items: List<DeliverySlot>? get() = deliverySlots.ifEmpty { null }
    /**
     * Built anew on every read from selectedAddress and null until an address is picked; only four
     * address fields are carried over.
     */
    val address: DeliveryAddress?
        get() = selectedAddress?.let { DeliveryAddress(it.addressLine1(), it.line2, it.city(), it.zipcode()) }
    val deliverySlot: DeliverySlot? get() = selectedSlot
    /**
     * Reads summaryData.planDetailsList on each access, so it follows later changes to
     * summaryData.
     */
    val planDetails: List<String> get() = summaryData.planDetailsList

    /**
     * Inputs to performAction; each subclass selects one branch.
     */
    abstract class AddSimsEvent {
        class FetchProductDetailsEvent(
            val parentSin: String,
            val childSin: String
        ) : AddSimsEvent()

        object FetchDeliveryDetailsEvent : AddSimsEvent()

        object FetchChildSimCountEvent : AddSimsEvent()
        class CheckEligibilityEvent(val planCode2: String) : AddSimsEvent()

        object PlaceOrderEvent : AddSimsEvent()
    }

    /**
     * Success payloads, one per event: ProductDetailsLoaded for FetchProductDetailsEvent,
     * PreHookLoaded for FetchDeliveryDetailsEvent, ChildResponseLoaded for
     * FetchChildSimCountEvent, EligibilityLoaded for CheckEligibilityEvent and OrderPlacedResult
     * for PlaceOrderEvent.
     */
    abstract class AddSimsResult {
        class ProductDetailsLoaded(val productDetailsResponse: ProductDetailsResponse) : AddSimsResult()

        class PreHookLoaded(val preHook: DeliverySelection) : AddSimsResult()

        class ChildResponseLoaded(val childResponse: ExistingChildResponse) : AddSimsResult()
        class EligibilityLoaded(val eligibilityData: EligibilityDataResponse) : AddSimsResult()
        class OrderPlacedResult(val newOrderResponse: NewOrderResponse) : AddSimsResult()
    }

    val orderState = OrderState(null)

    /**
     * Results are moved onto AndroidSchedulers.mainThread() with observeOn before dispatch. Success and failure both
     * go through that scheduler.
     */
    override fun performAction(o: Any?) {
        // An argument that is not an AddSimsEvent makes the cast throw before any branch runs;
        // null throws too, because the target type is non-null.
        when (val event = o as AddSimsEvent) {
            is AddSimsEvent.FetchProductDetailsEvent -> {
                // Both SINs go to getProductVariants unchanged, parent first.
                addTo(
                    disposables5,
                    simRepository.getProductVariants(
                        event.parentSin,
                        event.childSin
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                postData(AddSimsResult.ProductDetailsLoaded(it))
                            },
                            { postError(it) }
                        )
                )
            }

            is AddSimsEvent.FetchDeliveryDetailsEvent -> {
                // A missing service instance number is sent as an empty string here, while the
                // child-count and eligibility requests pass it through as read, null included.
                addTo(
                    disposables5,
                    simRepository.preHookSecondarySimOrder(
                        ServiceInstanceRequest(
                            userPreferences.serviceInstanceNumber ?: ""
                        )
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            postData(AddSimsResult.PreHookLoaded(it))
                        }, {
                            postError(it)
                        })
                )
            }

            is AddSimsEvent.FetchChildSimCountEvent -> {
                // serviceType is a fixed value for every call; the service instance number may be
                // null here.
                addTo(
                    disposables5,
                    simRepository.loadCurrentFamilyUsage(
                        ExistingChildNumberRequest(
                            serviceInstanceNumber = userPreferences.serviceInstanceNumber,
                            serviceType = "local"
                        )
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            postData(AddSimsResult.ChildResponseLoaded(it))
                        },
                            {
                                postError(it)
                            }
                        )
                )
            }

            is AddSimsEvent.CheckEligibilityEvent -> {
                // The plan code comes from the event, not from the planCode field, so an
                // eligibility check leaves planCode as it was.
                addTo(
                    disposables5,
                    simRepository.checkEligibility(
                        EligibilityCheckRequest(
                            serviceInstanceNumber = userPreferences.serviceInstanceNumber,
                            plan = event.planCode2
                        )
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            postData(AddSimsResult.EligibilityLoaded(it))
                        },
                            {
                                postError(it)
                            }
                        )
                )
            }

            is AddSimsEvent.PlaceOrderEvent -> {
                // The order is only placed once plan, delivery slot and address are all set
                planCode?.let { code ->
                    selectedSlot?.let { deliverySlot ->
                        selectedAddress?.let { address ->
                            val orderRequest = NewOrderRequest(
                                order = Order(
                                    selectedPlanId = code,
                                    serviceInstanceNumber = userPreferences.serviceInstanceNumber ?: "",
                                    simCount = childCount,
                                    deliverySlot = OrderDeliverySlot(
                                        deliveryMethod = deliverySlot.deliveryMethod,
                                        slotId = deliverySlot.slotId,
                                        deliveryDate = deliverySlot.deliveryDate,
                                        deliverySlot = deliverySlot.deliverySlot,
                                        deliverySlotFee = deliverySlot.deliverySlotFee,
                                        dateTime = deliverySlot.dateTime
                                    ),
                                    deliverDetail = DeliveryDetail(
                                        zipcode = address.zipcode() ?: "",
                                        country = address.country() ?: "",
                                        unit = address.unit() ?: "",
                                        block = address.block() ?: "",
                                        floor = address.floor() ?: "",
                                        addressLine1 = address.addressLine1() ?: ""
                                    )

                                )
                            )
                            // Reached only when planCode, selectedSlot and selectedAddress are all
                            // non-null; otherwise the event ends with neither postData nor
                            // postError, so the screen gets no reply. The request above turns each
                            // null address part and a missing service instance number into an
                            // empty string, and it copies the slot's six fields one for one.
                            addTo(
                                disposables5,
                                simRepository.createOrder(
                                    orderRequest
                                ).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        postData(AddSimsResult.OrderPlacedResult(it))
                                    },
                                        {
                                            postError(it)
                                        })
                            )
                        }
                    }
                }


            }


        }

    }

    /**
     * Clearing disposables5 disposes any request still pending, so its result is never posted.
     */
    override fun onCleared() {
        disposables5.clear()
    }
}
