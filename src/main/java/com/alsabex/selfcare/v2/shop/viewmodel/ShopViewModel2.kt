/*
 * Holds observable state for a shop screen: item list, loading value, filter flag and browse-dot
 * visibility. It also holds a disposable container that is emptied when the view model is cleared.
 */
package com.alsabex.selfcare.v2.shop.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.core.repository.AccountSubscriptionRepository
import io.reactivex.disposables.CompositeDisposable
import md.ShopFeed
import org.koin.java.KoinJavaComponent.inject
import app.userprefs.UserPreferences

class ShopViewModel2(
    feed: ShopFeed,
    accountRepository: AccountSubscriptionRepository
) : ViewModel() {

    val shopItems = MutableLiveData<List<Any>>()
    val disposables = CompositeDisposable()
    /**
     * Starts at View.GONE before any value is posted.
     */
    val loading = MutableLiveData<Int>(View.GONE)
    val showFilter = MutableLiveData<Boolean>()
    val browseDotVisibility = MutableLiveData<Boolean>()
    private val preferences by inject<UserPreferences>(UserPreferences::class.java)

    /**
     * Disposes every subscription in disposables before the base cleanup; once disposed, the
     * composite also disposes anything added later.
     */
    public override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
