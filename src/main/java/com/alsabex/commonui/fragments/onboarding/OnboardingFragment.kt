/*
 * Shows tutorial slides in a full-width dialog pager, reading the main slides, the skip slides and
 * a hide-on-skip flag from arguments. A skip, from the tvSkip label or an adapter action, either
 * dismisses the dialog or swaps the adapter to the skip slides with the alternate layout while
 * remembering the current page. Back restores the main slides and that page. Next dismisses the
 * dialog, tells the Callback found in onAttach unless hide-on-skip is set, and calls onShow on a
 * view model resolved lazily from the scope.
 */
package com.alsabex.commonui.fragments.onboarding

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.callback.ActionListener
import app.listeners.BaseDialogFragment
import com.alsabex.commonui.fragments.onboarding.data.TutorialSlide
import com.alsabex.selfcare.au.R
import di.StringResolver

class OnboardingFragment : BaseDialogFragment() {
    val adapter = TutorialSlideAdapter(::handleAction)

    lateinit var vpContent: ViewPager2
    var skipView: TextView? = null
    lateinit var slides: ArrayList<TutorialSlide>
    lateinit var onSkip: List<TutorialSlide>
    private var hideOnSkip: Boolean = false

    private var listener: Callback? = null
    private var currentPage = 0

    /**
     * The adapter reports actions through this method; item types other than Skip, Back and Next
     * are ignored.
     */
    fun handleAction(item: Any) {
        when (item) {
            is TutorialSlide.Action.Skip -> {
                if (hideOnSkip) {
                    dialog?.dismiss()
                } else {
                    // Saves the main-slides page so Back can return to it after the skip slides
                    // replace the list.
                    currentPage = vpContent.currentItem
                    adapter.slides.apply {
                        clear()
                        addAll(onSkip)
                    }
                    adapter.useAltLayout = true
                    // A full-data notification is needed because the whole list was replaced, and
                    // it also fires the observer that refreshes the skip label.
                    adapter.notifyDataSetChanged()
                }
            }

            is TutorialSlide.Action.Back -> {
                adapter.slides.apply {
                    clear()
                    addAll(slides)
                }
                adapter.useAltLayout = false

                adapter.notifyDataSetChanged()
                // Jumps without animation to the page saved at skip time; this is 0 if skip never
                // ran.
                vpContent.setCurrentItem(currentPage, false)
            }

            is TutorialSlide.Action.Next -> {
                dialog?.dismiss()
                // With hideOnSkip set, finishing does not notify the callback.
                if (!hideOnSkip) {
                    listener?.onFinished()
                }
                viewModel.onShow()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Lookup order is target fragment, then parent fragment, then activity. The activity cast
        // is unchecked and throws ClassCastException if the activity lacks Callback.
        listener = targetFragment as? Callback
        val parent = parentFragment
        if (parent != null && listener == null) {
            listener = parent as? Callback
        }
        val host = activity
        if (host != null && listener == null) {
            listener = host as Callback
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val themed = inflater.cloneInContext(
            ContextThemeWrapper(
                inflater.context,
                R.style.VwaveApp_AppTutorial
            )
        )
        return themed.inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Returns early when there is no dialog, and context!! throws if the fragment is detached.
        val dialog = dialog ?: return
        val context = this.context!!
        val metrics = context.resources.displayMetrics
        val width = metrics.widthPixels
        val window = dialog.window
        if (window != null) {
            // Sizes the window to the full display width and full height, with a transparent
            // background.
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vpContent = view.findViewById(R.id.vpContent)
        skipView = view.findViewById<TextView>(R.id.tvSkip).apply {
            setOnClickListener {
                // Repeats the Skip branch of handleAction, so changes to skip behavior must be
                // made in both places.
                if (hideOnSkip) {
                    dialog?.dismiss()
                    return@setOnClickListener
                }
                currentPage = vpContent.currentItem
                adapter.slides.apply {
                    clear()
                    addAll(onSkip)
                }
                adapter.useAltLayout = true
                adapter.notifyDataSetChanged()
            }

        }

        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The label reads Skip only on the last page, such as position 2 of 3 items, and
                // is blank elsewhere.
                skipView?.text = if (position == adapter.itemCount - 1) "Skip" else ""
            }
        }
        vpContent.registerOnPageChangeCallback(callback)

        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // Re-runs the label update after notifyDataSetChanged, since swapping slide lists
                // changes itemCount without a new page selection.
                callback.onPageSelected(vpContent.currentItem)
            }
        })

        // Missing x-items throws IllegalStateException, while x-skip defaults to empty and
        // x-hide-onskip to false.
        slides = arguments?.getParcelableArrayList("x-items")
            ?: throw IllegalStateException("x-items are required")
        onSkip = arguments?.getParcelableArrayList("x-skip") ?: emptyList()
        hideOnSkip = arguments?.getBoolean("x-hide-onskip", false) ?: false

        adapter.slides.apply {
            clear()
            addAll(slides)
        }

        adapter.useAltLayout = false
        adapter.notifyDataSetChanged()
        viewModel.onRefresh()
        vpContent.adapter = adapter
    }

    /**
     * Looked up from this fragment's scope on first access, under a lock, so concurrent first
     * accesses create it only once.
     */
    private val viewModel: ActionListener by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        StringResolver.getScope(this).get(null, ActionListener::class, null)
    }

    /**
     * Implemented by the target fragment, parent fragment or activity to learn that the tutorial
     * finished.
     */
    interface Callback {
        fun onFinished()
    }
}
