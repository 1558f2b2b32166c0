/*
 * Each branch casts both the fragment and the incoming value to the types it expects, so a
 * fragment or value that does not match the kind given at construction throws ClassCastException.
 */
package com.alsabex.selfcare.dashboard.telco.view.cards

import android.view.View
import androidx.lifecycle.Observer
import app.billing.CvsResponse
import com.alsabex.selfcare.help.ChatHelpFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyOrderDetailsFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.SpherePassportRebuyViewModel

// Forwards a LiveData value to the handler of the fragment selected by kind.
class FragmentLiveDataObserver<T : BaseFragment>(val fragment: T, val kind: Int) : Observer<Any?> {

    @Override
    override fun onChanged(any: Any?) {
        // Only 0 and 1 have their own branches; every other kind takes the last branch, which puts
        // the card holder name and card number on the rebuy fragment's payment item.
        when(kind) {
            // Fills the error title and message views from the CvsError and hides the progress
            // view; each of these views is nullable, so any one that is null is skipped.
            0 -> {
                (fragment as CvsWebViewFragment).errorTitleView?.text = (any as CvsResponse.CvsError).title
                (fragment as CvsWebViewFragment).errorMessageView?.text = (any as CvsResponse.CvsError).message
                (fragment as CvsWebViewFragment).progressView?.visibility = View.GONE
            }
            1 -> {
                // Reacts only to a non-null string and never reads its text: the fragment shows
                // error 400 and hides the chat layout.
                if (any as String? != null) {
                    (fragment as ChatHelpFragment).showError(400, null);
                    (fragment as ChatHelpFragment).binding.chatHelpLayout.visibility = View.GONE;
                }
            }
            else -> {
                (fragment as RebuyOrderDetailsFragment).pmvItem.setIcon((any as SpherePassportRebuyViewModel.CardDetails).holderName)
                (fragment as RebuyOrderDetailsFragment).pmvItem.setNumber((any as SpherePassportRebuyViewModel.CardDetails).cardNo)
            }
        }
    }

}
