/*
 * Binds the toolbar's widgets from a parent view and switches between a guest layout and a
 * signed-in layout based on the injected session. It loads the profile avatar with Glide and turns
 * taps into screen changes through the MapFragmentFactory, then notifies the injected
 * MediaControls. The login button gets its click listener at construction, but the profile card
 * only gets one once loadAvatar runs past its activity checks.
 */
package com.alsabex.selfcare.v2.main.toolbar

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import app.controls.MediaControls
import java.io.File
import network.StandAloneUrlGenerator
import org.koin.android.ext.android.inject
import ui.map.MapFragmentFactory
import app.userprefs.CredentialsPreferences
import app.userprefs.SecurePreferences
import app.userprefs.UserPreferences
import config.SessionConfig
import app.profile.model.ProfileDetails

class ToolbarController(view: View, private val uiController: MapFragmentFactory) :
    View.OnClickListener,
    ComponentCallbacks by (uiController as? ComponentCallbacks ?: throw IllegalArgumentException(
        "uiController must be an Activity/Fragment"
    )) {

    val context: Context = view.context
    val inflater: LayoutInflater = LayoutInflater.from(view.context)
    private val profileItem: MaterialCardView =
        view.findViewById(R.id.toolbar_profile_item)
    private val avatarImage: ImageView = view.findViewById(R.id.item_image_view)
    val titleView: TextView = view.findViewById(R.id.toolbar_header_text)
    val actionsContainer: ViewGroup = view.findViewById(R.id.llActionContainer)
    private val loginButton: Button = view.findViewById(R.id.login_button)
    private val strangerText: TextView = view.findViewById(R.id.stranger_text)

    private val session: CredentialsPreferences by inject()
    private val navigator: MediaControls by inject()
    private val settings: SecurePreferences by inject()
    val sessionConfig: SessionConfig by inject()
    val userPreferences: Lazy<ProfileDetails> = inject()
    var actionsLayoutRes = -1

    init {
        // The session is first resolved here, on the first read of isGuest.
        updateVisibility()
        loginButton.setOnClickListener(this)
    }

    fun updateVisibility() {
        // Guests get an INVISIBLE title, which keeps its layout space, plus the login button and
        // stranger text; signed-in users get those two removed with GONE.
        titleView.visibility = if (session.isGuest) View.INVISIBLE else View.VISIBLE
        loginButton.visibility = if (session.isGuest) View.VISIBLE else View.GONE
        strangerText.visibility = if (session.isGuest) View.VISIBLE else View.GONE
    }

    fun loadAvatar(context: Context) {
        // Without a live Activity the method returns before Glide is called, since Glide rejects
        // loads for a destroyed activity.
        val activity = (context as? Activity) ?: return
        if (activity.isDestroyed || activity.isFinishing) return

        val prefs = UserPreferences(context)
        // A null, empty or "default"-prefixed id loads the local file, so "default_2" reads
        // avatarLocalPath, while "abc" loads api/v3/profile/image/get/abc.
        val uri = if (prefs.avatarExternalId.isNullOrEmpty() ||
            prefs.avatarExternalId.orEmpty().startsWith("default")
        ) {
            Uri.fromFile(File(prefs.avatarLocalPath))
        } else {
            Uri.parse(
                StandAloneUrlGenerator().buildUrl(
                    "api/v3/profile/image/get/${prefs.avatarExternalId}",
                    false,
                    false
                )
            )
        }

        // The toolbar profile icon is shown while loading and also when the load fails.
        GlideHelper.withActivity(activity).asDrawable()
            .load(uri)
            .error(R.drawable.ic_toolbar_profile)
            .placeholder(R.drawable.ic_toolbar_profile)
            .apply(RequestOptions())
            .into(avatarImage)

        profileItem.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.toolbar_notification_item -> {
                uiController.createFragment(2002, false)
                navigator.onLoading(session.isNonCircles)
            }
            R.id.toolbar_help_item -> {
                uiController.createFragment(1005, false)
                navigator.onHide()
            }
            R.id.toolbar_profile_item -> {
                if (!session.isNonCircles) {
                    session.isGuest
                }
                uiController.createFragment(1016, false)
                navigator.onRetry()
            }
            R.id.login_button -> {
                // The login screen receives login_from_guest=true in its arguments.
                val args = Bundle().also { it.putBoolean("login_from_guest", true) }
                uiController.createFragmentWithArgs(18000, false, args)
                navigator.onReset()
            }
        }
    }
}
