/*
 * Shows the pending top-up screen: an animated GIF and a pending-view tracking event. The parent
 * fragment must implement NavParent. It is cast in `onAttach`, which comes before the view exists,
 * so `onViewCreated` can use the tracker and card type.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.ui.fragment.BaseFragment

class TopupLoadingFragment : BaseFragment() {
    
    private lateinit var navParent: NavParent
    private lateinit var loadingImage: ImageView

    override fun getTagName() = TAG
    override fun getTitle() = TAG

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if there is no parent fragment or if the parent does not implement NavParent.
        navParent = requireParentFragment() as NavParent
    }

    override fun onCreateView(inflater : LayoutInflater, parent: ViewGroup?, savedState: Bundle?): View
            = inflater.inflate(R.layout.fragment_sphere_topup_loading, parent, false).apply {
        loadingImage = findViewById<ImageView>(R.id.loadingImage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Glide is tied to this fragment, so the GIF load follows the fragment's lifecycle.
        GlideHelper.withFragment(this)
                .asGif()
                .load(R.raw.gif_acct_creating)
                .into(loadingImage)

        // The pending view is tracked only when the parent has a card type.
        navParent.cardType?.let {
            navParent.cardController.trackTopupPendingView(it)
        }
    }

    companion object {
        val TAG = "SphTopupLoading"
    }

}
