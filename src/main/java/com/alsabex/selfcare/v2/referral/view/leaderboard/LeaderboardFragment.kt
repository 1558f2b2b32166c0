/*
 * Shows the leaderboard screen. It inflates a data-bound layout, loads the user's avatar from a
 * locally saved file, and fills a tabbed pager from the view model's leaderboard data. In
 * onViewCreated, the observer on leaderboardData is registered before requestRefresh is called.
 * Each Leaderboard the observer receives rebuilds the pager adapter, the tab links, the indicator
 * width and the page listener, then sets the header texts and the banner. LeaderboardPageListener
 * reads this fragment's binding, so binding has to be set in onCreateView before any listener is
 * made.
 */
package com.alsabex.selfcare.v2.referral.view.leaderboard

import actions.ActionHandler
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.listeners.SwitchClickListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import app.databinding.FragmentLeaderboardBinding
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.userprefs.UserPreferences
import java.io.File

class LeaderboardFragment  : MVVMBaseFragment() {

    /**
     * Resolved through Koin's viewModel delegate, so the instance is looked up on first use and
     * kept for the fragment's view-model scope.
     */
    val leaderboardViewModel: LeaderboardViewModel by viewModel()
    var callbacks: ActionHandler? = null
    lateinit var binding: FragmentLeaderboardBinding
    private var pagerAdapter: LeaderboardPagerAdapter? = null
    private var pageListener: LeaderboardPageListener? = null

    override fun getToolbarTitle(): String {
        return getString(R.string.user_leaderboard_scorecard_title)
    }

    fun getSubtitle(): String {
        return ""
    }

    override fun getTagName(): String {
        return "LeaderboardFragment"
    }

    override fun getViewModel(): LeaderboardViewModel {
        return leaderboardViewModel
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves callbacks null when the host does not implement ActionHandler.
        callbacks = context as? ActionHandler
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned here because binding is lateinit: onViewCreated, the observer and
        // LeaderboardPageListener all read it afterwards.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_leaderboard, container, false)
        return bindView(inflater, binding.root, container, getViewModel())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = this
        getViewModel().isFirstLoad.value = false
        getViewModel().initialLoading.value = true
        binding.iconTermsLayout.setOnClickListener(SwitchClickListener(9, this))

        val userPreferences = UserPreferences(requireContext())
        // The avatar is read from the path saved in UserPreferences and loaded by Glide as a file
        // URI.
        var file = File(userPreferences.avatarLocalPath)
        var uri = Uri.fromFile(file)
        var imageLoader: RequestBuilder<Drawable> = GlideHelper.withContext(requireContext()).asDrawable().load(uri)
        // If the avatar view already shows a bitmap, a bitmap made from it becomes the error image,
        // so the current image stays. Otherwise a failed load shows default avatar 1.
        if (binding.ivAvatar.drawable != null) {
            var bitMap = (binding.ivAvatar.drawable as BitmapDrawable).bitmap
            var drawable = BitmapDrawable(context?.resources,Bitmap.createBitmap(bitMap))
            imageLoader = imageLoader.error(drawable)
        } else {
            imageLoader = imageLoader.error(R.drawable.ic_profile_avatar_default1)
        }
        var placeHolder = R.drawable.ic_profile_avatar_default1
        // Only the ids default1 to default5 pick their own placeholder; any other id, including a
        // null one, keeps default1. For example, "default3" gives ic_profile_avatar_default3.
        when (userPreferences.avatarExternalId) {
            "default1" -> {
                placeHolder = R.drawable.ic_profile_avatar_default1
            }
            "default2" -> {
                placeHolder = R.drawable.ic_profile_avatar_default2
            }
            "default3"->{
                placeHolder = R.drawable.ic_profile_avatar_default3
            }
            "default4" -> {
                placeHolder = R.drawable.ic_profile_avatar_default4
            }
            "default5" -> {
                placeHolder = R.drawable.ic_profile_avatar_default5
            }
        }
        // The placeholder shows while the file loads, and the error image chosen above replaces it
        // if the load fails.
        imageLoader.placeholder(placeHolder).clone().into(binding.ivAvatar)

        val lifecycleOwner = viewLifecycleOwner
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed even
        // though the fragment itself may live on.
        getViewModel().leaderboardData.observe(lifecycleOwner) {
            it?.apply {
                var frags = it.leadersDetails

                if (frags != null) {
                    // When leadersDetails is null, pagerAdapter keeps the adapter from an earlier
                    // emission, or stays null on the first one.
                    pagerAdapter = LeaderboardPagerAdapter(childFragmentManager, frags)
                }
                // Keeping as many offscreen pages as there are entries keeps every page's fragment
                // alive. Without a list the limit is 0.
                binding.vpLeaderboardRank.offscreenPageLimit = if (frags != null) frags.size else 0
                binding.vpLeaderboardRank.adapter = pagerAdapter
                binding.segmentedTabLayout.setupWithViewPager(binding.vpLeaderboardRank)
                // Each new Leaderboard sends the pager back to the first tab.
                binding.vpLeaderboardRank.setCurrentItem(INITIAL_INDEX)

                var pageSize = 0
                if (frags != null) {
                    var tabSupport = frags.firstOrNull()?.title
                    var tabLength = tabSupport?.length ?: 0

                    // Indicator width follows the length of the first tab title
                    var width = 12 * tabLength
                    var parm = binding.ivIndicator.layoutParams
                    // The width is in sp and is converted to pixels. For example, a title "Weekly"
                    // has 6 characters, giving 72 sp, which at a scaled density of 2 is 144 px.
                    parm.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, width.toFloat(), context!!.getResources().getDisplayMetrics()).toInt()

                    // pageSize stays 0 when there is no list, and the new listener divides the tab
                    // width by this value.
                    pageSize = frags.size
                }
                // The previous listener is removed so only one listener, holding the current page
                // count, moves the indicator. Without this, listeners would pile up with each
                // emission.
                pageListener?.let { old -> binding.vpLeaderboardRank.removeOnPageChangeListener(old) }
                val listener = LeaderboardPageListener(this@LeaderboardFragment, pageSize)
                pageListener = listener
                binding.vpLeaderboardRank.addOnPageChangeListener(listener)

                // The null-safe chain sets the text to null when userRank or any field along the
                // way is missing.
                binding.iconTermsLayout.text = it?.userRank?.termsCondition?.title
                binding.tvDescription.text = it?.userRank?.subtitle
                binding.tvDescriptionTitle.text = it?.userRank?.title

                GlideHelper.withContext(requireContext()).loadString(it.bannerImageUrl).into(binding.ivLeaderboardBackgroundImage)
            }
        }
        // Called last, once the observer above is in place to receive the loaded Leaderboard.
        getViewModel().requestRefresh(false)
    }

    companion object {
        /**
         * The page the pager shows after every data update.
         */
        const val INITIAL_INDEX = 0

        /**
         * The given bundle, which may be null, becomes the fragment's arguments.
         */
        fun newInstance(args: Bundle?): LeaderboardFragment {
            return LeaderboardFragment().apply { arguments = args }
        }
    }
}
