/*
 * Builds a dialog whose title, message and two button labels come from its fragment arguments.
 * Builder.create runs a Config lambda and copies each field into an arguments Bundle under fixed
 * string keys. onViewCreated reads the same keys back and shows each view only when its string is
 * present, hiding it otherwise. onAttach keeps the host as an ActionHandler when it implements
 * one. onStart sizes the window to 90% of the screen width with a transparent background.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.listeners.BaseDialogFragment
import app.listeners.PositiveClickListener
import app.listeners.SwitchClickListener
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.au.R
import actions.ActionHandler

class DashboardDialogFragment : BaseDialogFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    var listener: ActionHandler? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null when the host is not an ActionHandler, rather than
        // throwing.
        listener = context as? ActionHandler?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dashboard_dialog_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // For example, a screen 1080 px wide gives (1080 × 0.90).toInt() = 972 px; the height
            // follows the content.
            val width = (requireContext().resources.displayMetrics.widthPixels * 0.90f).toInt()
            it.window?.run {
                setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Swaps the window's default background for a transparent one, so only the
                // inflated layout draws its own background.
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    /**
     * Used as DashboardDialogFragment.Builder.create { title = ...; positiveText = ... }; any
     * Config field left unset stays null.
     */
    object Builder {
        class Config {
            var title: String? = null
            var message: String? = null
            var positiveText: String? = null
            var negativeText: String? = null
            var positiveAction: Action? = null
            var negativeAction: Action? = null
            var extras: Bundle? = null
        }

        inline fun create(config: Config.() -> Unit): DashboardDialogFragment {
            val conf = Config().apply(config)
            val frag = DashboardDialogFragment()
            // Each key written here must match the key read in onViewCreated, or that view is
            // hidden; a null string is stored as null and likewise hides its view.
            frag.arguments = Bundle().apply {
                putString("x_title", conf.title)
                putString("x-msg", conf.message)
                putString("x_pos_btn", conf.positiveText)
                putString("x_neg_btn", conf.negativeText)
                putSerializable("x_pos_action", conf.positiveAction)
                putSerializable("x_neg_action", conf.negativeAction)
                putBundle("x_bundle", conf.extras)
            }
            return frag
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or null title sets the view to GONE, so it takes no space in the layout.
        view.findViewById<TextView>(R.id.dashboardDialogTitle).let {
            arguments?.getString("x_title")?.let { t ->
                it.text = t
                it.visibility = View.VISIBLE
            } ?: kotlin.run { it.visibility = View.GONE }
        }

        view.findViewById<TextView>(R.id.dashboardDialogSubtitle).let {
            arguments?.getString("x-msg")?.let { msg->
                it.text = msg
                it.visibility = View.VISIBLE
            }?: kotlin.run { it.visibility = View.GONE }
        }

        // getView() returns the view that onCreateView produced, so this finds the same button as
        // view.findViewById would; the safe call skips the block if no button is found.
        getView()?.findViewById<Button>(R.id.positiveBtn)?.run {
            arguments?.getString("x_pos_btn")?.let {
                text = it
                // The click listener is handed this fragment, and it is only set when a label is
                // present, so a hidden button never gets one.
                setOnClickListener (PositiveClickListener(3, this@DashboardDialogFragment))
                visibility = View.VISIBLE
            }?: kotlin.run {
                visibility = View.GONE
            }
        }

        getView()?.findViewById<Button>(R.id.negativeBtn)?.run {
            arguments?.getString("x_neg_btn")?.let {
                text = it
                // The negative button works the same way but uses a SwitchClickListener built with
                // this fragment.
                setOnClickListener (SwitchClickListener(8, this@DashboardDialogFragment))
                visibility = View.VISIBLE
            }?: kotlin.run {
                visibility = View.GONE
            }
        }
    }

}
