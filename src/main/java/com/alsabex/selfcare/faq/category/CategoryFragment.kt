/*
 * Shows the help-center list of FAQ categories, loading them through FAQProvider unless its cache
 * already holds them, and opens a SectionFragment for the tapped category. onCreateView inflates
 * the binding and looks up the toolbar, error and footer views. onViewCreated then wires the
 * adapter, toolbar and footer. onStart and onStop start the load and dispose it, so requestData
 * runs each time the fragment becomes visible and relies on the adapter set in onViewCreated. A
 * support e-mail card and a linked footer appear only when isNonCircles or isGuest is true.
 */
package com.alsabex.selfcare.faq.category

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.userprefs.CredentialsPreferences
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.faq.FAQProvider
import com.alsabex.selfcare.faq.section.SectionFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.CommonUtils
import app.databinding.ActivityFaqListBinding
import help.analytics2.HelpEventTracker
import io.reactivex.internal.observers.ConsumerSingleObserver
import org.koin.android.ext.android.inject

class CategoryFragment : BaseFragment() {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ActivityFaqListBinding

    private lateinit var toolbarViewGroup: Toolbar
    private lateinit var toolbarTitle: TextView
    private lateinit var toolbarSubtitle: TextView
    private lateinit var supportCardView: CardView
    private lateinit var errorRefreshLayout: RelativeLayout
    private lateinit var supportQuestionFooter: TextView

    /**
     * Handle to the running fetch, kept so onStop can dispose it and its callbacks stop touching
     * the views.
     */
    private var requestObserver: ConsumerSingleObserver<*>? = null

    private val infoProvider: CredentialsPreferences by inject()
    private val analytics: HelpEventTracker by inject()

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun getTagName() = "CategoryFragment"

    override fun getTitle(): String {
        // Returns the class's canonical name, not a display string; the !! holds because a named
        // top-level class always has one.
        return CategoryFragment::class.java.canonicalName!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityFaqListBinding.inflate(inflater, container, false)

        errorRefreshLayout = binding.networkErrorLayout.findViewById<RelativeLayout>(R.id.fragment_base_layout_refresh_container)
        toolbarViewGroup = binding.toolbarLayout.toolbar
        toolbarTitle = toolbarViewGroup.findViewById<TextView>(R.id.toolbar_title)
        toolbarSubtitle = toolbarViewGroup.findViewById<TextView>(R.id.toolbar_subtitle)
        supportCardView = binding.nclSupportEmailQuestions.findViewById<CardView>(R.id.ncl_support_email_questions_cardview)
        supportQuestionFooter = binding.nclSupportEmailQuestions.findViewById<TextView>(R.id.ncl_support_email_questions_footer)

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow finishes the whole hosting activity instead of popping the
            // back stack.
            android.R.id.home -> {
                activity?.finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The load runs on every start, so returning to the screen fetches again or re-reads the
     * cache; onStop disposes the pending request.
     */
    override fun onStart() {
        super.onStart()
        requestData()
    }

    override fun onStop() {
        super.onStop()
        requestObserver?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(activity)
        val adapter = CategoryAdapter { category ->
            val labelName = if (!infoProvider.isNonCircles) "all_plans" else ""
            analytics.trackCategoryClick(category.id, category.name, false)

            val bundle = Bundle()
            bundle.putLong("category_id", category.id)
            bundle.putString("labelName", labelName)

            val fragment = SectionFragment()
            fragment.arguments = bundle

            // The section screen is added over this one, not replaced, and is pushed on the back
            // stack, so Back returns to this still-attached category list.
            activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.help_root_container, fragment, "SectionFragment")
                    ?.addToBackStack("SectionFragment")
                    ?.commit()
        }

        binding.ncRecyclerview.apply {
            this.layoutManager = layoutManager
            addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
            this.adapter = adapter
        }

        // Tapping the network error panel retries through the same load path.
        errorRefreshLayout.setOnClickListener {
            requestData()
        }

        toolbarViewGroup.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbarTitle.text = getString(R.string.support_help_center_title)
        toolbarSubtitle.visibility = View.GONE

        analytics.trackCategoryListViewed(false)

        // The footer is hidden unless isNonCircles or isGuest is true.
        if (!infoProvider.isNonCircles && !infoProvider.isGuest) {
            binding.nclSupportEmailQuestions.visibility = View.GONE
        } else {
            // The list wraps its content and the footer with the support e-mail link is shown below it
            var setHeight = binding.ncRecyclerview.layoutParams
            setHeight.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.ncRecyclerview.layoutParams = setHeight

            // The loading indicator is set to fill the parent's height while the list only wraps
            // its rows.
            setHeight = binding.progressLoading.layoutParams
            setHeight.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.progressLoading.layoutParams = setHeight

            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.constraintLayout)
            // The set is cloned from the live layout so that clearing only the bottom constraint
            // of activity_help_list leaves its other constraints intact.
            constraintSet.clear(R.id.activity_help_list, ConstraintSet.BOTTOM)
            constraintSet.applyTo(binding.constraintLayout)

            binding.nclSupportEmailQuestions.visibility = View.VISIBLE
            // The cast requires the host activity to be a SupportActivity; any other host throws
            // ClassCastException on tap.
            supportCardView.setOnClickListener {
                (activity as SupportActivity).setupEmailFragment(supportCardView)
            }

            val footerText = getString(R.string.support_email_questions_footer)
            val linkText = getString(R.string.support_email_questions_footer_text_link)
            val spannable = SpannableString(footerText)

            // The link text must occur inside the footer text, or indexOf gives -1 and setSpan
            // throws; for example, footer "Email us here" with link "here" gives start 9 and end
            // 13.
            val startIndex = footerText.indexOf(linkText)
            val endIndex = startIndex + linkText.length

            spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The clickable span opens the support_email_questions_link URI externally;
            // LinkMovementMethod, set below, is what lets taps on the TextView reach it.
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    CommonUtils.openUriExternally(
                            context,
                            getString(R.string.support_email_questions_link))
                }
            }, startIndex, endIndex, 0)

            supportQuestionFooter.text = spannable
            supportQuestionFooter.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    internal fun requestData() {
        // A non-empty FAQProvider.cachedArticles fills the list at once; only an empty cache
        // starts a fetch.
        if (FAQProvider.cachedArticles.isEmpty()) {
            binding.networkErrorLayout.visibility = View.GONE
            // Reset to opaque so the loader shows again on a retry after an earlier fade to 0.
            binding.progressLoading.alpha = 1f
            // On success the loader fades out over 400 ms and the list shows the categories; on
            // error the stack trace is printed, the loader fades and the error panel replaces the
            // list.
            requestObserver = FAQProvider.fetchData(onSuccessCallback = { categories ->
                binding.progressLoading.animate().alpha(0f).setDuration(400).start()
                binding.ncRecyclerview.visibility = View.VISIBLE
                (binding.ncRecyclerview.adapter as CategoryAdapter).list = categories
            }, onErrorCallback = { error ->
                error.printStackTrace()
                binding.progressLoading.animate().alpha(0f).setDuration(400).start()
                binding.networkErrorLayout.visibility = View.VISIBLE
                binding.ncRecyclerview.visibility = View.GONE
            })
        } else {
            // The cached path repeats the success steps without waiting for a request.
            binding.progressLoading.animate().alpha(0f).setDuration(400).start()
            binding.ncRecyclerview.visibility = View.VISIBLE
            (binding.ncRecyclerview.adapter as CategoryAdapter).list = FAQProvider.cachedArticles
        }
    }
}
