/*
 * Shows FAQ categories in a list and drives navigation and error display from a FaqViewModel that
 * is shared at activity scope. onViewCreated binds the views, wires the click listeners and
 * subscribes to four Rx streams. Loaded and empty states fill the adapter and toggle the contact
 * button and footer, while section ids and contact events push SectionsFragment or
 * ContactUsFragment. Errors open a message dialog. Data is requested on every onResume and swipe
 * refresh, after the subscriptions exist, and the subscriptions are dropped in onDestroyView.
 */
package com.alsabex.selfcare.v2.faq.view

import help.analytics2.HelpEventTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ui.binding.TextViews
import com.alsabex.quilt.repo.CallbackConsumer
import com.alsabex.quilt.repo.CallbackMapper
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.viewmodel.HelpIndexConsumer
import com.alsabex.selfcare.dashboard.telco.viewmodel.TaggedConsumer
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import extensions.addDisposable
import common.applyListDefaults
import app.dialog.SphereMessageDialog
import app.listeners.ActionClickListener
import app.listeners.PositiveClickListener
import app.listeners.SwitchClickListener
import logging.AppLogger
import ui.map.MapFragmentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.userprefs.CredentialsPreferences
import io.reactivex.disposables.CompositeDisposable

/**
 * Implements OnRefreshListener so that onViewCreated can register the fragment itself on the swipe
 * container.
 */
class CategoriesFragment : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener {

    override fun getTagName(): String = "CategoriesFragmentV2"

    override fun getTitle(): String = "CategoriesFragmentV2"

    override fun getToolbarTitle(): String = getString(R.string.faq_contact_us_header)

    private lateinit var list: RecyclerView

    private lateinit var categoriesAdapter: CategoriesAdapter

    private lateinit var progressBar: ProgressBar

    /**
     * Resolved in onViewCreated and read only by the faqError handler, so that handler must not
     * run before the view is created.
     */
    private lateinit var localErrorDesc: String

    private lateinit var localErrorTitle: String

    private lateinit var btnCantFind: Button

    private lateinit var swipeContainer: SwipeRefreshLayout

    private lateinit var btnContactUs: Button

    private lateinit var flFooter: View

    /**
     * sharedViewModel returns the activity-scoped instance, so other fragments in the same
     * activity see the same streams and state.
     */
    private val viewModel: FaqViewModel by sharedViewModel()

    /**
     * Holds every stream subscription made in onViewCreated, so they can be dropped together when
     * the view goes away.
     */
    private val disposables = CompositeDisposable()

    private lateinit var searchBar : View

    private val appConfig: CredentialsPreferences by inject()

    private val loadingController: HelpEventTracker by inject()

    // Set only when the hosting context implements the callbacks
    var hostCallbacks: MapFragmentFactory? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the field null instead of throwing when the context lacks the
        // callbacks.
        hostCallbacks = context as? MapFragmentFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_categories, container, false)
    }

    override fun onDestroyView() {
        // clear() disposes the current subscriptions but keeps the container usable, so the next
        // onViewCreated can add new ones.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onRefresh() {
        // The swipe spinner is stopped at once, and loading progress is shown through progressBar
        // via faqProgress instead.
        swipeContainer.isRefreshing = false
        viewModel.getFaqData()
    }

    override fun onResume() {
        super.onResume()
        // Requests data each time the fragment resumes, including right after onViewCreated has
        // set up the subscriptions.
        viewModel.getFaqData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        localErrorDesc = getString(R.string.dialog_error_message_unknown)

        localErrorTitle = getString(R.string.error)

        list = view.findViewById(R.id.faq_cat_list)

        progressBar = view.findViewById(R.id.progress_bar)

        btnCantFind = view.findViewById<Button>(R.id.btn_cant_find)

        flFooter = view.findViewById(R.id.flFooter)
        swipeContainer = view.findViewById(R.id.swipe_container)

        btnContactUs = view.findViewById(R.id.contact_us_button)

        val search = view.findViewById<View>(R.id.search)

        // Guests and non-circles users get no search entry, and the hidden view cannot receive the
        // click listener set below.
        if (appConfig.isGuest || appConfig.isNonCircles) {
            search.visibility = View.GONE
        }
        searchBar = search

        // The adapter starts empty, and its item list is replaced in place when FaqLoaded arrives.
        categoriesAdapter = CategoriesAdapter(arrayListOf(), viewModel)
        list.adapter = categoriesAdapter
        list.layoutManager = LinearLayoutManager(list.context, LinearLayoutManager.VERTICAL, false)
        list.applyListDefaults()

        swipeContainer.setOnRefreshListener(this)

        btnContactUs.setOnClickListener(PositiveClickListener(2, this))
        btnCantFind.setOnClickListener(SwitchClickListener(6, this))
        searchBar.setOnClickListener(ActionClickListener(6, this))

        // The emitted Int is applied directly as a View visibility constant, and null values are
        // ignored.
        viewModel.faqProgress.observe(viewLifecycleOwner) { rc ->
            rc?.let { value -> progressBar.visibility = value }
        }

        this.disposables.addDisposable(
            viewModel.faqLoaded.subscribe(HelpIndexConsumer({ state ->
                if (!this.isResumed) return@HelpIndexConsumer
                when (state) {
                    is FaqViewModel.FaqState.FaqLoaded -> {
                        TextViews.setVisibleIf(btnContactUs, false)

                        val sections = state.sections

                        // Clear then addAll replaces the whole list, for example 3 old rows and 5
                        // new sections give 5 rows, and notifyDataSetChanged redraws them all.
                        this@CategoriesFragment.categoriesAdapter.items.clear()
                        this@CategoriesFragment.categoriesAdapter.items.addAll(sections)
                        this@CategoriesFragment.categoriesAdapter.notifyDataSetChanged()

                        // A loaded but empty list shows the footer, while a non-empty one leaves
                        // the footer's visibility as it was.
                        if (this@CategoriesFragment.categoriesAdapter.itemCount == 0) {
                            TextViews.setVisibleIf(flFooter, true)
                            return@HelpIndexConsumer
                        }
                    }
                    is FaqViewModel.FaqState.FaqEmpty -> {
                        // FaqEmpty reveals the contact button only when nothing is displayed, so a
                        // list from an earlier load stays on screen without the button.
                        if (categoriesAdapter.itemCount == 0) {
                            TextViews.setVisibleIf(btnContactUs, true)
                            TextViews.setVisibleIf(flFooter, false)
                        } else {
                            AppLogger.d("Not showing button, data populated")
                        }
                    }
                }
            }, 4))
        )
        this.disposables.addDisposable(
            viewModel.sectionIds.subscribe(CallbackMapper({ id2 ->
                if (id2 != null) {
                    // The id is cast to Long and passed to SectionsFragment under "category_id".
                    val v = id2 as Long
                    val sectionsFragment = SectionsFragment()
                    val requestParams = Bundle()
                    requestParams.putLong("category_id", v)
                    sectionsFragment.arguments = requestParams

                    val activity = activity
                    if (activity != null) {
                        val fm = activity.supportFragmentManager
                        if (fm != null)
                            // add keeps this fragment underneath, and the back-stack entry lets
                            // Back pop SectionsFragment to return here.
                            fm.beginTransaction()
                                .add(R.id.help_root_container, sectionsFragment, "SectionsFragment")
                                .addToBackStack("SectionsFragment")
                                .commit()
                    }
                }
            }, 5))
        )

        this.disposables.addDisposable(
            viewModel.faqError.subscribe(TaggedConsumer(5) { it: Any? ->
                if (it != null) {
                    val title = localErrorTitle
                    val desc = localErrorDesc
                    // When the fragment is detached, fragmentManager is null and no dialog is
                    // shown.
                    val fm = fragmentManager

                    if (fm != null) {
                        // Params serves only as a holder here, because its fields and extras are
                        // copied into the dialog's argument bundle by hand.
                        val builder = SphereMessageDialog.Builder.Params()
                        builder.title = title
                        builder.message = desc
                        builder.positiveLabel = getString(R.string.close)

                        val errorDialog = SphereMessageDialog()
                        val args = Bundle()
                        args.putString("x_title", builder.title)
                        args.putString("x_pos_btn", builder.positiveLabel)
                        args.putString("x_neg_btn", builder.negativeLabel)
                        args.putString("x-msg", builder.message)
                        args.putAll(builder.extras)
                        errorDialog.arguments = args
                        // Each error emission shows a new dialog with the same generic title and
                        // message, whatever the emitted value holds.
                        errorDialog.show(fm, "SphereDialogFragment")
                    }
                }
            })
        )
        this.disposables.addDisposable(
            viewModel.contactLoading.subscribe(CallbackConsumer(8) { b ->
                if (b != null) {
                    val contactUsFragment = ContactUsFragment()
                    // ContactUsFragment is started with no arguments.
                    contactUsFragment.arguments = null
                    val activity = activity
                    if (activity != null) {
                        val fm = activity.supportFragmentManager
                        if (fm != null) {
                            fm.beginTransaction()
                                .add(R.id.help_root_container, contactUsFragment, "ContactUsFragment")
                                .addToBackStack("ContactUsFragment")
                                .commit()
                        }
                    }
                }
            })
        )

        // Reports the category list as viewed once per view creation, not per resume.
        loadingController.trackCategoryListViewed(true)
    }

    companion object {
        const val DEFAULT_STATE: Int = 0
    }

}
