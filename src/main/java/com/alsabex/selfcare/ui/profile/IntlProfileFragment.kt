/*
 * Runs the profile screen: it inflates the layout, then in onViewCreated subscribes to the view
 * model's action and state streams, registers profile callbacks with the host, builds two render
 * strategies behind one RenderDelegate, and finally fetches data. Actions that carry an exit URL
 * open a web view activity for a result, and a RESULT_OK return triggers another fetch. Each state
 * toggles the progress bar and picks the list or section strategy before rendering. Every Rx
 * subscription goes into one CompositeDisposable, which is cleared when the view is destroyed.
 */
package com.alsabex.selfcare.ui.profile

import actions.ActionHandler
import com.alsabex.api.model.common.Action
import app.support.DisposableBags
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.AnalyticsHelpers
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.ImageCaptureFragment
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel.ProfileState
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.util.ProfileImageUtils
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.util.webview.WebViewOTTActivity
import app.databinding.ProfileLayoutBinding
import app.account2.ProfileActionHandler
import ui.map.MapFragmentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.userprefs.UserPreferences
import app.profile.render.ProfileListStrategy
import app.profile.render.ProfileSectionStrategy
import app.profile.render.RenderDelegate
import profile.tracking.ProfileNavigationTracker
import profile.tracking.ProfileTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class IntlProfileFragment : ImageCaptureFragment() {

    private lateinit var binding: ProfileLayoutBinding
    /**
     * Set in onAttach by a safe cast of the host, so it stays null when the host does not
     * implement MapFragmentFactory; every use goes through ?. and is then skipped silently.
     */
    private var mapFragmentFactory: MapFragmentFactory? = null
    /**
     * Filled the same way as mapFragmentFactory; a null value means actions without an exit URL
     * are dropped.
     */
    private var actionListener: ActionHandler? = null
    /**
     * The same instance is handed to both strategies and to the ProfileActionHandler callbacks, so
     * they all act on one state.
     */
    val viewModel: ProfileViewModel by viewModel()
    private val tracker: ProfileTracker by inject()
    private val userPrefs: UserPreferences by inject()
    private val avatarHelper = AnalyticsHelpers()

    /**
     * All three are assigned only in onViewCreated; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var legacyRenderer: ProfileListStrategy
    private lateinit var quiltRenderer: ProfileSectionStrategy
    private lateinit var renderer: RenderDelegate
    /**
     * clear() rather than dispose() is used on it, so it keeps accepting new subscriptions when
     * the view is created again.
     */
    private val disposables = CompositeDisposable()

    /** The profile menu's screen opening, tracked by screen id. */
    fun navigationTracker() = ProfileNavigationTracker(tracker)

    fun profileViewModel() = viewModel

    val fragmentFactory: MapFragmentFactory?
        get() = mapFragmentFactory

    override fun getScreenName(): String = "IntlProfileFragment"

    override fun getFragmentName(): String = "IntlProfileFragment"

    /**
     * A null uri removes the current image. Otherwise the image is copied and compressed first,
     * and nothing is sent when that helper returns null.
     */
    override fun onImageSelected(uri: Uri?) {
        if (uri == null) {
            viewModel.deleteProfileImage()
        } else {
            val imageFile = ProfileImageUtils.copyAndCompressImage(context, uri)
            if (imageFile != null) {
                viewModel.updateProfileImage(imageFile)
            }
        }
    }

    /**
     * Dispatches on the request code. Only the avatar and web view codes are handled here, and any
     * other code goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_CHANGE_PROFILE_AVATAR -> {
                when (resultCode) {
                    1202 -> {
                        // The extra defaults to false when it is missing, but when data is null
                        // the safe call makes the value that gets set null.
                        val isUserSubscribed = data?.getBooleanExtra("subscribe_action", false)
                        viewModel.hasProfileImage.set(isUserSubscribed)
                    }
                    // This result code only shows the generic error dialog and leaves the view
                    // model untouched.
                    1203 -> {
                        val alertDialog = DialogUtils.createDialog(
                            activity,
                            getString(R.string.dialog_error_title),
                            getString(R.string.dialog_error_message_unknown)
                        )
                        alertDialog.show()
                    }
                }
            }
            REQUEST_CODE_FOR_WEB_VIEW -> {
                // Only RESULT_OK refetches; cancelling the web view leaves the shown profile as it
                // is.
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.fetchData()
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mapFragmentFactory = context as? MapFragmentFactory
        actionListener = context as? ActionHandler
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater rather than the parameter, and does not attach to
        // the container, because the fragment manager adds the returned root.
        binding = ProfileLayoutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops stream callbacks from touching a binding whose views are gone.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Routing: with no exit URL the action goes to the host's handler. With an exit URL and
        // type "web_view_ott" it opens the OTT web view. Any other type uses the WebViewActivity
        // launcher. Both web views start for result under REQUEST_CODE_FOR_WEB_VIEW.
        val actionSubscription = viewModel.observeAction()
            .subscribe { action: Action ->
                val exitUrl = action.data?.webView?.exitUrl
                if (exitUrl == null) {
                    actionListener?.handleAction(action, null)
                } else {
                    if (action.type == "web_view_ott") {
                        val context = requireContext()
                        var intent: Intent? = null
                        val webView = action.data?.webView
                        if (webView != null) {
                            intent = Intent(context, WebViewOTTActivity::class.java)
                            // Prefers ottUrl; for example, with ottUrl null and url set, url is
                            // what gets passed.
                            intent.putExtra("x-url", webView.ottUrl ?: webView.url)
                            intent.putExtra("exit_url", webView.exitUrl)
                            intent.putExtra("enablePullToReferesh", false)
                        }
                        if (intent != null) {
                            startActivityForResult(
                                intent,
                                REQUEST_CODE_FOR_WEB_VIEW
                            )
                        }
                    } else {
                        val intent: Intent? = WebViewActivity.Launcher.createIntent(requireContext(), action)
                        // The launcher may return no intent, and then nothing opens.
                        if (intent != null) {
                            startActivityForResult(
                                intent,
                                REQUEST_CODE_FOR_WEB_VIEW
                            )
                        }
                    }
                }
            }
        DisposableBags.add(disposables, actionSubscription)

        // observeOn posts each state to the main looper, so an emission made during subscription
        // is handled after onViewCreated returns, when the lateinit renderers are set.
        DisposableBags.add(disposables, viewModel.actionEvents
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                when (state) {
                    is ProfileState.LoadingState -> {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    is ProfileState.LoadedState -> {
                        binding.progressBar.visibility = View.GONE
                        // The identity check swaps the strategy only on a change, so repeated
                        // LoadedStates keep the same list strategy instance.
                        if (renderer.strategy !== legacyRenderer) {
                            renderer.strategy = legacyRenderer
                        }
                        renderer.render(state)
                    }
                    is ProfileState.ProfileImageState -> {
                        binding.progressBar.visibility = View.GONE
                        if (renderer.strategy !== quiltRenderer) {
                            renderer.strategy = quiltRenderer
                        }
                        renderer.render(state)
                    }
                    is ProfileState.ErrorState -> {
                        // Records the error, then opens WebViewActivity with explicit null values
                        // for both extras.
                        tracker.trackError()
                        val intent = Intent(context, WebViewActivity::class.java)
                        startActivity(
                            intent.putExtra("x-url", null as String?)
                                .putExtra("x-basic-auth", null as Parcelable?)
                        )
                    }
                }
            })

        viewModel.showErrorLiveData.observe(viewLifecycleOwner) {
            // Null emissions are ignored; any non-null value shows the same generic error dialog
            // as result code 1203.
            if (it != null) {
                val alertDialog = DialogUtils.createDialog(
                    activity,
                    getString(R.string.dialog_error_title),
                    getString(R.string.dialog_error_message_unknown)
                )
                alertDialog.show()
            }
        }
        viewModel.countLiveData.observe(viewLifecycleOwner) {
        }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
        }

        // Registers profile callbacks with this fragment as owner. Logout asks the factory for
        // screen 3001 with a "kick" flag, and refresh and settings go straight to the view model.
        DialogAndCacheHelpers.hostActions(this)
            .register(
                ProfileActionHandler(
                    onLogoutUser = {
                        val args = Bundle().apply {
                            putBoolean("kick", true)
                        }
                        mapFragmentFactory?.createFragmentWithArgs(
                            3001,
                            false,
                            args
                        )
                    },
                    onProfilePictureAction = {
                        showImageSourceDialog(userPrefs.avatarLocalPath.length > 0)
                    },
                    onSettingsOptionsUpdate = viewModel::updateSettingsOptions,
                    onRefreshProfile = viewModel::fetchData
                ),
                this
            )

        // Both strategies are built once per view; the state subscription switches between them by
        // reference.
        legacyRenderer = ProfileListStrategy(requireContext(), viewModel)
        quiltRenderer = ProfileSectionStrategy(viewModel)

        // The delegate holds the list, the swipe layout and the title view, so whichever strategy
        // is active draws into the same widgets.
        renderer = RenderDelegate()
        renderer.rvData = binding.profileList
        renderer.srlRefresh = binding.swipeLayout
        renderer.toolbarTitle = binding.toolbar.title
        with(binding) {
            toolbar.title.text = root.context.getString(R.string.screen_user_profile)
            renderer.rvData.layoutManager = LinearLayoutManager(root.context)
            // A pull-to-refresh gesture is handed to the delegate, not straight to the view model.
            renderer.srlRefresh.setOnRefreshListener { renderer.refresh() }
        }
        // The first fetch comes last, after the streams, callbacks and renderers are all in place
        // to receive its states.
        viewModel.fetchData()
        tracker.logProfileViewed()
    }

    companion object {
        /**
         * The given Bundle becomes the fragment's arguments, and a null leaves it without any.
         */
        fun newInstance(args: Bundle?): IntlProfileFragment {
            val fragment = IntlProfileFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * The two request codes differ, so onActivityResult can tell an avatar result from a web
         * view result.
         */
        private const val REQUEST_CODE_CHANGE_PROFILE_AVATAR = 1201

        private const val REQUEST_CODE_FOR_WEB_VIEW = 2000

        const val INITIAL_STATE = 0
    }
}
