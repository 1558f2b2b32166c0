package com.alsabex.selfcare.core.repository

import app.broadcast.BroadcastContactResponse
import app.subscription.JuiceSubscription
import com.alsabex.selfcare.model.bills.BillItem
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.alsabex.selfcare.v2.sphere.data.CardLockDataSource
import io.reactivex.functions.Function
import io.reactivex.ObservableSource

// index selects the result type that function is expected to return
class IndexedFunctionAdapter(val function: (Any?) -> Any?, val index: Int) : Function<Any, Any> {
    override fun apply(arg: Any): Any {
        // Each index casts to a fixed type, so a mismatched result throws ClassCastException. Any
        // index outside 0–8 casts to CardLockDataSource.Request.
        return when (index) {
            0 ->
                function(arg) as List<*>
            1 ->
                function(arg) as Boolean
            2 ->
                function(arg) as JuiceSubscription
            // Indexes 3 and 4 both expect BillItem.
            3 ->
                function(arg) as BillItem
            4 ->
                function(arg) as BillItem
            5 ->
                function(arg) as BroadcastContactResponse
            6 ->
                function(arg) as FaqViewModel.SectionState
            7 ->
                function(arg) as ObservableSource<*>
            8 ->
                function(arg) as Int
            else ->
                function(arg) as CardLockDataSource.Request
        }
    }
}
