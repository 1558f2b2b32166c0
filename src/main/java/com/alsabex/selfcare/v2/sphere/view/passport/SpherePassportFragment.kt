/*
 * Passport dashboard: it shows the user's passport status in a header, its components in a list,
 * and a primary action button. It observes a view model shared through sharedViewModel; each
 * LoadedState refreshes the cached passport, the adapter and the header. Results for request code
 * 1000 either close the flow, open the passport details, or reload. When a result asks for details
 * before any passport has loaded, pendingRefresh defers the opening until the next loaded state.
 * Opening details bundles the passport id, the roaming countries and the expiry date, and asks the
 * listener to create the destination fragment.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import sphere.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.CommonUtils
import com.alsabex.selfcare.util.SpacingDecoration
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import ui.map.MapFragmentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SpherePassportFragment : MVVMBaseFragment() {
    private lateinit var rvData: RecyclerView
    lateinit var adapter: PassportComponentAdapter
    /**
     * Obtained through Koin's sharedViewModel rather than a fragment-scoped one, so other
     * fragments that fetch it the same way see the same state.
     */
    private val viewModel: SpherePassportViewModel by sharedViewModel()
    private val tracker: AnalyticsTracker by inject()

    /**
     * Set when result 4 arrives before any passport is known; the state observer opens the details
     * once a passport loads, then clears the flag.
     */
    var pendingRefresh = false
    /**
     * The last loaded passport; it is null before the first load and is cleared again when result
     * 2000 asks for a reload.
     */
    var passport: Passport? = null

    // Header views
    lateinit var tvPassportHead: TextView
    lateinit var btnPassportPrimary: Button
    lateinit var tvPassportSub: TextView
    lateinit var tvMetaString: TextView

    var listener: MapFragmentFactory? = null

    override fun getViewModel(): BaseViewModel<*> {
        return viewModel
    }

    override fun getTagName() = "SphPassportDashboard"

    override fun getTitle() = "SphPassportDashboard"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        inflater.inflate(R.layout.fragment_sphere_passport_dash, container, false).run {
            rvData = findViewById<RecyclerView>(R.id.rvData).also {
                // List items that report a URL open it in the in-app web view.
                adapter = PassportComponentAdapter { url ->
                    CommonUtils.openWebView(requireContext(), url)
                }
                it.adapter = adapter
                it.layoutManager = LinearLayoutManager(requireContext())
                it.addItemDecoration(
                    SpacingDecoration(
                        16f,
                        16f,
                        16f,
                        0f
                    )
                )
            }
            tvPassportHead = findViewById(R.id.tvPassportHead)
            btnPassportPrimary = findViewById(R.id.btnPassportPrimary)
            tvPassportSub = findViewById(R.id.tvPassportSub)
            tvMetaString = findViewById(R.id.tvMetaString)
            return bindView(inflater, this, container, viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts a load as soon as the view exists; the observers below still receive the result,
        // because LiveData delivers the latest value once the view lifecycle starts.
        viewModel.initialLoading.value = false
        viewModel.requestRefresh(false)

        // Observe data
        viewModel.state.observe(viewLifecycleOwner) { state ->
            val loaded = state as? SpherePassportViewModel.StateWithData.LoadedState ?: return@observe
            loaded.passport.let {
                passport = it

                with(adapter) {
                    components = it.components
                }
                tvPassportHead.text = it.statusTitle
                tvPassportSub.text = it.statusBody
                tvMetaString.text = it.statusMeta

                btnPassportPrimary.apply {
                    text = it.primaryCtaLabel
                    // The click handler captures this loaded passport, so it acts on the status at
                    // bind time until the next state rebinds it.
                    setOnClickListener { _ ->
                        when (it.status) {
                            Passport.Status.ACTIVE -> listener?.switchToCirclesTab(MapFragmentFactory.CirclesTab.PASSPORT)
                            else -> it.primaryCtaLink?.let { link ->
                                CommonUtils.openWebView(requireContext(), link)
                            }
                        }
                    }
                }

                pendingRefresh.let {
                    if (it && it) {
                        openPassportDetails()
                        pendingRefresh = false
                    }
                }
            }
        }
        // A second observer on the same LiveData; both observers receive every state.
        viewModel.state.observe(viewLifecycleOwner, PassportObserver(0, this))

        tracker.trackDashboardView()

        super.onViewCreated(view, savedInstanceState)
    }

    fun openPassportDetails() {
        // Does nothing until a passport has loaded.
        val passport = passport ?: return

        if (listener != null) {
            val args = Bundle().apply {
                // Package up data
                putString(
                    "x-passport-id",
                    passport.id
                )
                // Takes the first RoamingComponent, so it throws IndexOutOfBoundsException if the
                // passport has none.
                putString(
                    "x-countries",
                    passport.components
                        .filterIsInstance<Passport.RoamingComponent>()[0]
                        .countries
                )
                putSerializable(
                    "x-exp-date",
                    passport.inactiveExpiryDate
                )
            }
            // Reached only when a listener is attached.
            listener?.createFragmentWithArgs(12019, false, args)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result of the passport flow
        if (requestCode == 1000) {
            when (resultCode) {
                // Result 4 backs out of the flow, then opens the details now or marks them to open
                // after the next load.
                4 -> {
                    // Tear down activity
                    requireActivity().onBackPressed()
                    passport?.let {
                        pendingRefresh = false

                        // Open the passport details
                        openPassportDetails()
                    } ?: run {
                        // Open the details once the passport has loaded
                        pendingRefresh = true
                    }
                }
                // Result 8 only backs out; it does not refresh or open anything.
                8 -> {
                    // Tear down activity
                    requireActivity().onBackPressed()
                }
                2000 -> {
                    // Reload the passport
                    viewModel.requestRefresh(false)
                    // Clearing the cache makes openPassportDetails a no-op until the reloaded
                    // passport arrives.
                    passport = null
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? MapFragmentFactory
    }

    companion object {
        const val DEFAULT_FLAG = 0b00000000
    }
}
