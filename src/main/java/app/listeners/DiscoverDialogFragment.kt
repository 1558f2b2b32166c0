/*
 * Builds a dialog around a shared frame: a title, up to three action buttons and a content area
 * that subclasses fill. Arguments drive the frame in onViewCreated. Each present string shows the
 * title or labels a button, and each button without a label is removed from the actions row. Then
 * the subclass layout is inflated into a stub and handed to bindContent. confirm and cancel send
 * their results through setResultAndDismiss.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import com.alsabex.selfcare.au.R

abstract class DiscoverDialogFragment : BaseDialogFragment() {
    lateinit var titleView: TextView
    lateinit var actionsContainer: LinearLayout
    /**
     * The buttons are nullable because findViewById may find nothing; the title and actions row
     * are lateinit and are assigned in onViewCreated.
     */
    var positiveButton: TextView? = null

    var negativeButton: TextView? = null

    var shareButton: TextView? = null

    abstract fun getContentLayoutId(): Int
    abstract fun bindContent(view: View)

    open fun onDialogReady() {}
    
    abstract class DiscoverDialogArgs {
        var title: String? = null

        var positiveLabel: String? = null

        var negativeLabel: String? = null

        var shareLabel: String? = null

        var extras: Bundle = Bundle()
    }


    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.dialog_discover_base,
            container,
            false
        )
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            val width = (requireContext().resources.displayMetrics.widthPixels * 0.90f).toInt()

            dialog.window?.apply {
                setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.dialog_discover_title)
        actionsContainer = view.findViewById(R.id.dialog_discover_actions)
        negativeButton = view.findViewById(R.id.action_negative)
        positiveButton = view.findViewById(R.id.action_positive)
        shareButton = view.findViewById(R.id.action_share)

        // An empty title counts as absent, so both null and an empty string hide the title view.
        val title = arguments?.getString("x_title").takeIf { !it.isNullOrEmpty() }

        title?.let {
            titleView.text = it
        }
        titleView.visibility = if (title != null) View.VISIBLE else View.GONE

        arguments?.getString("x_pos_btn")?.let {
            positiveButton?.text = it
            positiveButton?.setOnClickListener(PositiveClickListener(0, this@DiscoverDialogFragment))
        } ?: run {
            actionsContainer.removeView(positiveButton)
        }
        arguments?.getString("x_neg_btn")?.let {
            negativeButton?.text = it
            negativeButton?.setOnClickListener(SwitchClickListener(0, this@DiscoverDialogFragment))
        } ?: run {
            actionsContainer.removeView(negativeButton)
        }
        arguments?.getString("x_share_btn")?.let {
            shareButton?.text = it
            shareButton?.setOnClickListener(ActionClickListener(0, this@DiscoverDialogFragment))
        } ?: run {
            actionsContainer.removeView(shareButton)
        }
        val contentStub: ViewStub = view.findViewById(R.id.dialog_discover_content_stub)
        // The layout resource must be set before inflate, which replaces the stub with the
        // subclass content.
        contentStub.layoutResource = getContentLayoutId()
        val contentView = contentStub.inflate()
        bindContent(contentView)
    }

    open fun confirm() {
        val bundle = arguments
        val data = Intent()

        // Arguments are null when none were given; in that case the result carries an empty
        // Intent.
        if(bundle is Bundle) {
            data.putExtra("x_base_bundle", bundle)
        }

        setResultAndDismiss(Activity.RESULT_OK,data)
    }

    // Delivers the result to an attached target fragment, otherwise dismisses the dialog.
    fun setResultAndDismiss(resultCode: Int, data: Intent?) {

        // A target counts only while its fragment manager is non-null. With a target, the result
        // goes to it and the dialog is not dismissed here.
        val target = targetFragment?.takeIf { it.fragmentManager!==null }

        if (target != null) {
            target.onActivityResult(targetRequestCode, resultCode, data)
        } else {
            dismiss()
        }

    }

    open fun cancel() {
        setResultAndDismiss(Activity.RESULT_CANCELED, null)
    }


    companion object {
        const val DEFAULT_CODE  = 0
    }
}
