/*
 * Shows a bottom sheet of social share targets and shares a referral using values read from the
 * fragment's arguments. onCreateView inflates the layout and binds it by hand, and onViewCreated
 * fills the list. Each tap is checked against the installed packages before it is dispatched by
 * item. Text shares go through a send intent or ReferralShareUtils, while the Instagram target
 * loads an image with Glide and passes the bitmap to ReferralImageTarget. Each argument key read
 * here has a fallback value for when it is absent.
 */
package com.alsabex.selfcare.v2.socials

import a6.TextTileBinding
import app.support.ViewFinder
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.dialog.SphereMessageDialog
import com.bumptech.glide.Glide
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.ui.referrals.SocialItem
import com.alsabex.selfcare.util.ReferralShareUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.util.HexDigits

class ReferralBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: TextTileBinding
    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views are looked up one at a time and missingId is moved forward before each lookup, so
        // the exception names the first view that was not found.
        val view = layoutInflater.inflate(R.layout.bottom_sheet_referral_dialog, container, false)
        var missingId = com.stripe.android.R.id.barrier
        val barrier = ViewFinder.findChildView<Barrier>(com.stripe.android.R.id.barrier, view)
        if (barrier != null) {
            missingId = R.id.rvSocials
            val rvSocials = ViewFinder.findChildView<RecyclerView>(R.id.rvSocials, view)
            if (rvSocials != null) {
                missingId = R.id.tvTitle
                val tvTitle = ViewFinder.findChildView<TextView>(R.id.tvTitle, view)
                if (tvTitle != null) {
                    // The cast requires the layout's root to be a ConstraintLayout.
                    val root = view as ConstraintLayout
                    binding = TextTileBinding(root, barrier, rvSocials, tvTitle)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvSocials = binding.rvSocials as RecyclerView
        // The adapter takes an ArrayList, so the items from HexDigits.socialItems() are copied
        // into one.
        val list = ArrayList(HexDigits.socialItems())
        rvSocials.adapter = ReferralSocialsAdapter(this::onSocialItemClicked, list)
    }

    private fun onSocialItemClicked(social: SocialItem) {
        var isInstalled = false
        // An empty packageName skips the install check and goes straight to dispatch.
        if (social.packageName.isNotEmpty()) {
            val packageName: String = social.packageName

            val packageManager = requireActivity().packageManager
            if(packageManager!=null){
                // getPackageInfo throws NameNotFoundException when the package is absent, which
                // leaves isInstalled false.
                try {
                    packageManager!!.getPackageInfo(packageName, 0)
                    isInstalled = true
                } catch (e: PackageManager.NameNotFoundException) {
                    isInstalled = false
                }
            }
            // For a missing app, a message dialog is shown and the share is abandoned.
            if (!isInstalled){
                val builder = SphereMessageDialog.Builder.Params().apply {
                    title = getString(R.string.referal_code_platform_not_installed)
                    message = getString(R.string.referal_code_platform_not_installed_txt)
                    positiveLabel = getString(R.string.ok)
                }
                SphereMessageDialog().apply {
                    // The dialog receives the keys x_title, x_pos_btn, x_neg_btn and x-msg.
                    // negativeLabel is not set in the apply block above, so it keeps the Params
                    // value. extras are added last, so any matching key in them replaces these
                    // values.
                    arguments = Bundle().apply {
                        putString("x_title", builder.title)
                        putString("x_pos_btn", builder.positiveLabel)
                        putString("x_neg_btn", builder.negativeLabel)
                        putString("x-msg", builder.message)
                        putAll(builder.extras)
                    }
                }.show(parentFragmentManager, "SphereDialogFragment")
                return
            }
        }
        when(social){
            // These five targets send plain text through ACTION_SEND, limited to the item's
            // package and wrapped in a chooser; a missing x-ref-text sends an empty string.
            SocialItem.LINE, SocialItem.WHATS_APP, SocialItem.TELEGRAM, SocialItem.FACEBOOK, SocialItem.TWITTER -> {
                val context = requireContext()
                val text = arguments?.getString("x-ref-text") ?: ""
                val appPackage = social.packageName
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.setPackage(appPackage)
                intent.putExtra(Intent.EXTRA_TEXT, text)
                context.startActivity(
                    Intent.createChooser(intent, context.getString(R.string.referal_code_send_to))
                )
            }
            // Loads the image at x-ref-img-url at 1080 by 1900 and passes the bitmap to
            // ReferralImageTarget. The target also gets the position (default 32.55), the colour
            // hex without '#' (default FFFFFF) and the code (default empty).
            SocialItem.IG ->
                Glide.with(requireContext()).asBitmap().load(arguments?.getString("x-ref-img-url")?:"").override(1080, 1900)
            .into(
                ReferralImageTarget(arguments?.getDouble("x-ref-code-img-pos", 32.55) ?: 32.55,
                    this,
                    arguments?.getString("x-ref-code-txt-col") ?: "FFFFFF",
                    arguments?.getString("x-ref-code") ?: "")
            )
            // The phone number comes from a ContactViewable built with empty strings.
            SocialItem.SMS -> ReferralShareUtils.sendReferralSms(requireActivity(), ContactViewable("", "", "", false).phoneNumber, arguments?.getString("x-ref-text")?:"")
            SocialItem.OTHER -> ReferralShareUtils.shareReferral(requireContext(),null,arguments?.getString("x-ref-text")?:"")
            else -> {}
        }
    }

    companion object{
        const val DEFAULT_INDEX = 0
    }
}
