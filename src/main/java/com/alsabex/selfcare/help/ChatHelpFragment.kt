/*
 * Builds the chat help screen by inflating its binding and registering the injected
 * ChatHelpViewModel as a lifecycle observer, which runs the model's ON_CREATE loading. Once the
 * view exists, the fragment observes the model's LiveData. A department list fills a category
 * spinner with an extra help entry appended, while a null list hides the layout and shows an
 * error. Progress, error messages, articles and navigation events go to observer classes that
 * receive this fragment. The host context may also supply a MapFragmentFactory and an
 * ActionHandler.
 */
package com.alsabex.selfcare.help

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import actions.ActionHandler
import app.instrumentation.model.InstrumentationLogger
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.view.cards.ActionObserver
import com.alsabex.selfcare.dashboard.telco.view.cards.FragmentLiveDataObserver
import com.alsabex.selfcare.ui.fragment.BaseFragment
import app.databinding.ChatHelpBaseBinding
import ui.map.MapFragmentFactory
import org.koin.android.ext.android.inject
import app.userprefs.SecurePreferences
import app.userprefs.UserPreferences
import app.support.model.Department

class ChatHelpFragment: BaseFragment() {
    override fun getTagName(): String = "ChatHelpFragment"

    override fun getScreenName(): String = "Chat Help"

    override fun getToolbarTitle(): String = getString(R.string.support_chat_title)

    /**
     * Assigned in onCreateView, so reading it before the view is created throws.
     */
    lateinit var binding: ChatHelpBaseBinding

    /**
     * Stays null unless the host context implements MapFragmentFactory.
     */
    var mapFragmentFactory: MapFragmentFactory? = null

    private var actionHandler: ActionHandler? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is checked against each interface on its own, so it may provide one, both or
        // neither.
        if (context is MapFragmentFactory) mapFragmentFactory = context
        if (context is ActionHandler) actionHandler = context
    }

    val viewModel: ChatHelpViewModel by inject()

    private val userPreferences: UserPreferences by inject()

    val securePreferences: SecurePreferences by inject()

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChatHelpBaseBinding.inflate(inflater, container, false)
        context!!.applicationContext
        // A newly added observer is brought up to the current lifecycle state, so the model's
        // onCreate runs here. That call fills departments and may raise the resume navigation
        // event before the observers below are attached.
        lifecycle.addObserver(viewModel)
        // Records a viewLoaded instrumentation event keyed by a fixed UUID each time the view is
        // created.
        InstrumentationLogger.logEvent("5763069c-09ed-418b-8b2d-e0b38cb772d0", ViewIdentifierType.uuid, UserAction.viewLoaded, null)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.departments.observe(viewLifecycleOwner, Observer<List<Department>> { departments ->
            if (departments != null) {
                // The help entry is appended to a copy, so a redelivered list is not extended again.
                val departmentList = ArrayList(departments)
                val i = DEFAULT_INDEX
                // The help entry goes last and is preselected
                val dep = Department(name = getString(R.string.support_help_title), id ="",label = "")
                departmentList.add(dep)
                binding.categorySpinner.adapter = ChatHelpSpinnerAdapter(requireActivity(), departmentList)
                binding.categorySpinner.setSelection(departmentList.size)
                // The listener receives the extended list, so the appended help entry can be
                // selected like any department.
                binding.categorySpinner.onItemSelectedListener = DepartmentSelectionListener(this, departmentList)
            } else {
                // Without departments, the whole chat layout is hidden and an error with code 400
                // is shown instead.
                binding.chatHelpLayout.visibility = View.GONE
                showError(400, null)
            }
        })

        // Every observer is bound to viewLifecycleOwner, so it detaches when the view is destroyed
        // and is registered again on the next onViewCreated.
        viewModel.progressVisibility.observe(viewLifecycleOwner, ActionObserver(1, this))

        viewModel.errorMessage.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 1))

        viewModel.articles.observe(viewLifecycleOwner, ChatHelpListObserver(0, this))

        viewModel.navigationEvent.observe(viewLifecycleOwner, MultiCaseObserver(0, this))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
