/*
 * Shows a dialog built from the delete-account success layout, with an HTML-styled notice and one
 * button. A click on that button is handed to SplashDialogClickDispatcher together with code 5 and
 * this fragment. onStart sizes the window to 90% of the screen width and to the content's height.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.activity.SplashDialogClickDispatcher
import com.alsabex.selfcare.util.SpanUtils
import com.alsabex.selfcare.util.ViewUtils
import app.listeners.BaseDialogFragment

class SphereDelAcctSuccessDialogFragment : BaseDialogFragment(){

    companion object {
        const val CODE_NONE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sphere_delete_acct_success, container, false)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if(dialog != null) {
            // For example, a 1080 px wide screen gives 972.0f, and the window becomes 972 px wide.
            // When the fragment has no dialog, the default size is kept.
            val width = (ViewUtils.getScreenWidth(context) * 0.9f)
            dialog.window?.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The number 5 is what the dispatcher receives to tell this dialog's button apart.
        view.findViewById<Button>(R.id.btnPos).setOnClickListener(SplashDialogClickDispatcher(5, this))
        view.findViewById<TextView>(R.id.tvNotice).run {
            // The string resource carries markup that is turned into styled spans rather than
            // shown as plain text.
            text = SpanUtils.toHtmlSpanned(getString(R.string.sphere_del_acct_success_dialog_msg))
        }
    }

}
