/*
 * Hosts the passport rebuy flow and swaps its child screens. On start it either loads order
 * details through the view model or, when an access token is stored, shows RebuyProcessingFragment
 * directly. Child screens report back through onActivityResult. Confirmed details lead to
 * processing, and the status screen's result either reloads details or goes to the target
 * fragment.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.discount.ContextObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sphere.SpherePrefs
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel

class SpherePassportRebuyFragment:MVVMBaseFragment() {

    companion object {
        const val DEFAULT_REQUEST_CODE:Int = 0
    }

    override fun getTagName(): String {
        return "SphPassportRebuyHost"
    }

    val viewModel: SpherePassportRebuyViewModel by viewModel()
    override fun getViewModel(): BaseViewModel<*> = viewModel
    private val rebuyStore: SpherePrefs by inject()

    override fun getScreenViewName(): String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A target is required because status results other than 16 are forwarded to it with
        // targetFragment!!.
        if(targetFragment==null) throw IllegalStateException("Expecting a target, found none")

        viewModel.run {
            // Resets both base loading flags to false before the view state is observed.
            initialLoading.value = false
            isPullRefreshing.value = false
            getData().observe(viewLifecycleOwner, ContextObserver(5, this@SpherePassportRebuyFragment))
        }

        // Without a stored access token, the product features are loaded and arrive as
        // OrderDetails. With one, the rebuy skips ahead to processing.
        if(rebuyStore.getSphereAccessToken().isNullOrEmpty()) {
            viewModel.getOrderDetails()
        }else {
            showRebuyProcessing()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sphere_passport_rebuy_host, container, false)
        return bindView(inflater, view, container, viewModel)
    }

    fun showRebuyProcessing(){
        with(RebuyProcessingFragment()){
            // The processing child shares this fragment's arguments.
            arguments = this@SpherePassportRebuyFragment.arguments
            val fragment = this
            with(childFragmentManager.beginTransaction()){
                // replace drops whichever child currently sits in the container.
                replace(R.id.container, fragment, "RebuyProcessingFrag")
                commit()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode){
            // Request codes are the hashCode of each child's companion object, so a child must report back with
            // that same value to be matched here.
            RebuyOrderDetailsFragment.Companion.hashCode() -> {
                when(resultCode){
                    // Only RESULT_OK moves on; any other result leaves the current child as it is.
                    Activity.RESULT_OK -> {
                        showRebuyProcessing()
                    }
                    else -> {

                    }
                }
            }
            RebuyStatusFragment.Companion.hashCode() -> {
                when(resultCode){
                    // 16 reloads the order details instead of passing the result on to the target
                    16 -> {
                        viewModel.getOrderDetails()
                    }
                    else -> targetFragment!!.onActivityResult(targetRequestCode, resultCode, data)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
