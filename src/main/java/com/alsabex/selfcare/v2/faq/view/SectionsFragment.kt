/*
 * Shows the FAQ sections of one category from an activity-shared FaqViewModel, expands and
 * collapses sections in place, and opens article, contact-us and search screens. onCreateView
 * inflates the data-bound layout and binds the view model to it. onViewCreated finds the views,
 * asks for the sections of the "category_id" argument and subscribes to the view model's streams.
 * All subscriptions go into one CompositeDisposable that is cleared in onDestroyView. The
 * adapter's items list is shared state: the loaded and expand/collapse handlers edit it directly
 * and then notify the adapter.
 */
package com.alsabex.selfcare.v2.faq.view

import help.analytics2.HelpEventTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import app.dialog.SphereMessageDialog
import logging.AppLogger
import ui.map.MapFragmentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.support.ComposeStates
import app.userprefs.CredentialsPreferences
import ui.binding.TextViews.setVisibleIf
import io.reactivex.disposables.CompositeDisposable

class SectionsFragment : BaseFragment() {

    /**
     * Holds every Rx subscription made in onViewCreated; clear() disposes them but keeps the
     * container usable, so a recreated view can subscribe again.
     */
    private val disposables = CompositeDisposable()

    /**
     * sharedViewModel scopes the view model to the host activity, so other fragments of that
     * activity see the same state.
     */
    val viewModel: FaqViewModel by sharedViewModel()
    private val config: CredentialsPreferences by inject()
    /**
     * Used only to record that the section list was viewed, after all subscriptions are set up.
     */
    private val loading: HelpEventTracker by inject()

    private lateinit var sectionsAdapter: FaqSectionAdapter
    private lateinit var binding: ViewDataBinding
    private lateinit var list: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var btnCantFind: Button
    private lateinit var flFooter: View
    private lateinit var btnContactUs: Button
    private lateinit var searchBar: View
    private lateinit var localErrorTitle: String
    private lateinit var localErrorDesc: String
    /**
     * Stays null when the host does not implement MapFragmentFactory; navigation events are then
     * ignored.
     */
    private var navigator: MapFragmentFactory? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast gives null for other hosts instead of throwing.
        navigator = context as? MapFragmentFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_sections, container,
            false,
        )
        // Lets LiveData-backed expressions in the layout follow this fragment's lifecycle.
        binding.lifecycleOwner = this
        // Binding variable id of the view model in fragment_sections
        binding.setVariable(5, viewModel)
        return binding.root
    }

    override fun getFragmentTag(): String {
        return "SectionsFragment"
    }

    override fun getScreenName(): String {
        return "SectionsFragment"
    }

    override fun getTitle(): String {
        return getString(R.string.faq_sections_header)
    }

    override fun onDestroyView() {
        // Subscriptions are dropped before the view goes away, since their callbacks touch views
        // and the adapter held in lateinit fields.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        list = view.findViewById(R.id.faq_sec_list)
        progressBar = view.findViewById(R.id.progress_bar)
        btnCantFind = view.findViewById(R.id.btn_cant_find)
        flFooter = view.findViewById(R.id.flFooter)
        btnContactUs = view.findViewById(R.id.contact_us_button)
        btnCantFind.setOnClickListener {
            viewModel.openContactUs()
        }

        searchBar = view.findViewById(R.id.search)
        // Guests and non-circles users get no search entry; its click listener is still set below.
        if (config.isGuest || config.isNonCircles) {
            searchBar.visibility = View.GONE
        }

        localErrorDesc = getString(R.string.dialog_error_message_unknown)
        localErrorTitle = getString(R.string.error)

        // The adapter starts empty and is filled by the sectionLoaded and sectionsList handlers.
        sectionsAdapter = FaqSectionAdapter((arrayListOf()), viewModel)

        list.adapter = sectionsAdapter
        ComposeStates.configureList(list)

        list.layoutManager = LinearLayoutManager(
            list.context,
            LinearLayoutManager.VERTICAL, false
        )


        // Bundle.getLong returns 0 for a missing key, so categoryId is null only when there are no
        // arguments at all.
        val categoryId = arguments?.getLong("category_id")
        if (categoryId != null) {
            viewModel.getSectionFromId(categoryId)
        }

        btnContactUs.setOnClickListener {
            viewModel.openContactUs()
        }

        searchBar.setOnClickListener {
            startActivity(
                Intent(
                    activity,
                    HelpSearchActivity::class.java
                )
            )
        }

        with(viewModel) {
            // The emitted value is a View visibility constant and is applied as is; null is
            // ignored.
            sectionProgress.observe(viewLifecycleOwner) { if (it != null) progressBar.visibility = it }

            ComposeStates.addDisposable(disposables, contactItems.subscribe { solutionsData ->
                if (solutionsData == null) return@subscribe
                // The article is added on top of help_root_container rather than replacing it, and
                // is put on the back stack, so Back returns to this list.
                if (activity != null && isActivityAlive()) {
                    val bundle = Bundle()
                    bundle.putLong("article_id", solutionsData.id)
                    bundle.putParcelable("article_detail_key", solutionsData.ZDArticle)
                    val fragment = ArticleHtmlFragment()
                    fragment.arguments = bundle

                    activity?.supportFragmentManager?.let { fragmentManager ->
                        fragmentManager.beginTransaction().apply {
                            add(
                                R.id.help_root_container,
                                fragment, ArticleHtmlFragment::class.java.simpleName
                            )
                            addToBackStack(ArticleHtmlFragment::class.java.simpleName)
                        }.commit()
                    }

                }
            })

            // Each event is a pair of a header index and that header's child rows, and it toggles
            // the header. Expanding [A,B,C] at index 1 with rows [x,y] gives [A,B,x,y,C] with
            // positions 2–3 inserted. Collapsing it again gives [A,B,C] with positions 2–3
            // removed.
            ComposeStates.addDisposable(disposables, sectionsList.subscribe {
                if (it == null) return@subscribe
                sectionsAdapter.apply {
                    val sectionIndex = it.first
                    val sections = it.second
                    val originalSize = items.size
                    // The header's expanded flag chooses the direction; the index must be within
                    // the current items or this lookup throws.
                    when (items[sectionIndex].expanded) {
                        true -> {
                            // removeAll matches by equality, so it removes every equal element
                            // anywhere in the list, not only the rows right after the header.
                            items.removeAll(sections)
                            items[sectionIndex].expanded = false
                            sectionsAdapter.notifyItemRangeRemoved(sectionIndex + 1, sections.size)
                            sectionsAdapter.notifyItemRangeChanged(sectionIndex, originalSize - sections.size)
                        }
                        false -> {
                            items.addAll(sectionIndex + 1, sections)
                            items[sectionIndex].expanded = true
                            sectionsAdapter.notifyItemChanged(sectionIndex)
                            sectionsAdapter.notifyItemRangeInserted(sectionIndex + 1, sections.size)
                            sectionsAdapter.notifyItemRangeChanged(sectionIndex + sections.size, originalSize)
                        }
                    }
                }
            })

            ComposeStates.addDisposable(disposables, sectionError.subscribe {
                // sectionError emits Booleans; only true shows the dialog.
                if (!it) return@subscribe
                val header = localErrorTitle
                val desc = localErrorDesc
                // Without a fragment manager the error is silently skipped.
                fragmentManager?.let { manager ->
                    val params = SphereMessageDialog.Builder.Params().apply {
                        title = header
                        message = desc
                        positiveLabel = getString(R.string.close)
                    }
                    val sphereDialog = SphereMessageDialog()
                    // The params are copied into the dialog arguments by hand. extras are merged
                    // last, so any extra with the same key overrides these values.
                    val bundle = Bundle()
                    bundle.putString("x_title", params.title)
                    bundle.putString("x_pos_btn", params.positiveLabel)
                    bundle.putString("x_neg_btn", params.negativeLabel)
                    bundle.putString("x-msg", params.message)
                    bundle.putAll(params.extras)
                    sphereDialog.arguments = bundle
                    sphereDialog.show(manager, "SphereDialogFragment")
                }
            })

            ComposeStates.addDisposable(disposables, navigation.subscribe { destination ->
                this@SectionsFragment.navigator?.createFragment(destination, false)
            })

            ComposeStates.addDisposable(disposables, sectionLoaded.subscribe {
                // Events that arrive while the fragment is not resumed are dropped, not replayed
                // later.
                if (isResumed.not()) return@subscribe

                when (it) {
                    is FaqViewModel.SectionState.SectionLoaded -> {
                        // A loaded state replaces the adapter contents wholesale, hides the
                        // contact button and shows the footer.
                        setVisibleIf(btnContactUs, false)
                        setVisibleIf(flFooter, true)
                        sectionsAdapter.apply {
                            items.clear()
                            items.addAll(it.sections)
                            notifyDataSetChanged()
                        }
                    }
                    is FaqViewModel.SectionState.SectionEmpty -> {
                        // An empty result swaps in the contact button only when nothing is shown
                        // yet; sections already on screen are kept.
                        if (sectionsAdapter.itemCount == 0) {
                            setVisibleIf(btnContactUs, true)
                            setVisibleIf(flFooter, false)
                        } else {
                            AppLogger.d("Not showing button, data populated")
                        }
                    }
                }

            })

            ComposeStates.addDisposable(disposables, contactLoading.subscribe {
                // Any non-null emission opens ContactUsFragment on top of the help container, with
                // a back-stack entry.
                if (it == null)  return@subscribe
                val shouldShowContactNumber: Boolean = it
                val fragment = ContactUsFragment()
                fragment.arguments = null
                activity?.supportFragmentManager?.let { fragmentManager ->
                    fragmentManager.beginTransaction().apply {
                        add(
                            R.id.help_root_container,
                            fragment, ContactUsFragment::class.java.simpleName
                        )
                        addToBackStack(ContactUsFragment::class.java.simpleName)
                    }.commit()
                }
            })

            // Runs on each onViewCreated, so every recreation of the view is recorded again.
            loading.trackSectionListViewed(true)
        }


    }
}
