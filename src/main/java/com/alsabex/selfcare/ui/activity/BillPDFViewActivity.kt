/*
 * Displays a bill PDF whose URI comes from the "bill_file" intent extra, loading it into PDFView
 * through a configurator built in loadPdf. Load failures arrive in onError. A password exception
 * opens a password dialog, which is built once and on later failures reshown with an "incorrect"
 * title. Any other error shows an error dialog wired to finish the activity. The protected flag
 * and password are kept in instance state, so a recreated activity reloads with the same password.
 * A missing extra shows the error dialog and nothing is loaded.
 */
package com.alsabex.selfcare.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.DialogUtils
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.shockwave.pdfium.PdfPasswordException

@Instrumented
class BillPDFViewActivity : AppCompatActivity(), lg.c_2, lg.b_2, TraceFieldInterface {
    private lateinit var pdfView: PDFView
    private lateinit var toolbar: Toolbar

    var billUri: Uri? = null
    var passwordDialog: AlertDialog? = null
    var passwordInput: EditText? = null
    /**
     * Becomes true on the first password exception and gates whether onSaveInstanceState stores
     * the password.
     */
    var passwordProtected = false
    /**
     * Set when a later attempt fails and cleared by the first edit of the password field.
     */
    var passwordIncorrect = false
    var password: String? = null
    /**
     * True only until the dialog is first built; later password errors reuse the same dialog
     * instead of creating another.
     */
    var canShowPasswordDialog = true

    private val passwordProtectedKey = "is_password_protected"
    private val passwordKey = "password"

    /**
     * A null uri does nothing, so no dialog appears in that case.
     */
    fun loadPdf(uri: Uri?, password: String?) {
        uri?.let {
            billUri = uri
            // The settings are assigned on the configurator object, this activity is handed to it
            // twice, and the final call starts the load.
            val configurator = pdfView.a_2(og.a_2(uri))
            configurator.e = 0
            configurator.f = true
            configurator.b = this
            configurator.i = 10
            configurator.c = this
            configurator.j = FitPolicy.WIDTH
            // isEmpty covers both null and "". In that case neither the configurator nor
            // this.password is changed, so the PDF loads without a password.
            if (!TextUtils.isEmpty(password)) {
                configurator.g = password
                this.password = password
            }
            configurator.a()
        }
    }

    fun updatePasswordTitle(wrongPassword: Boolean) {
        val titleId: Int

        // On a wrong password the text is selected and focused for retyping, and the soft keyboard
        // is requested 300 ms later.
        if (wrongPassword) {
            passwordInput?.selectAll()
            passwordInput?.requestFocus()
            passwordInput?.postDelayed({
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                passwordInput?.let { imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT) }
            }, 300)

            titleId = R.string.user_password_entry_incorrect_label
        } else {
            titleId = R.string.bill_pdf_open_protected_file_title
        }

        passwordDialog?.setTitle(titleId)
    }

    override fun _nr_setTrace(trace: Trace?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("BillPDFViewActivity")
        // enterMethod here is paired with exitMethod at the end of onCreate, bracketing the method
        // for tracing.
        TraceMachine.enterMethod(null, "BillPDFViewActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_pdf)

        pdfView = findViewById(R.id.activity_bill_pdf_view)
        toolbar = findViewById(R.id.activity_bill_pdf_toolbar)

        pdfView.setBackgroundColor(-3355444)

        val title = getString(R.string.bill_pdf_view_activity_title)
        val titleView = toolbar.findViewById<TextView>(R.id.toolbar_title)
        val subtitleView = toolbar.findViewById<TextView>(R.id.toolbar_subtitle)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        if (!TextUtils.isEmpty(title)) {
            titleView.text = title
        }
        // The literal is empty, so this branch always hides the subtitle view.
        if (!TextUtils.isEmpty("")) {
            subtitleView.text = ""
        } else {
            subtitleView.visibility = View.GONE
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbar.setNavigationOnClickListener(ViewClickDispatcher(0, this))

        var file: Uri? = null

        // Without the extra, file stays null, the error dialog shows, and loadPdf below returns
        // without loading.
        if (intent.hasExtra("bill_file")) {
            file = Uri.parse(intent.getStringExtra("bill_file"))
        } else {
            val errorMessage = getString(R.string.bill_pdf_open_protected_file_error)
            showError(errorMessage)
        }

        // The password is read back only when the protected flag was saved as true.
        savedInstanceState?.let {
            passwordProtected = it.getBoolean(passwordProtectedKey)
            if (passwordProtected) {
                password = it.getString(passwordKey)
            }
        }

        loadPdf(file, password)
        TraceMachine.exitMethod()
    }

    override fun n() {

    }

    override fun onError(t: Throwable?) {
        // The password is cleared on every error, so state saved after a failed attempt holds an
        // empty password.
        this@BillPDFViewActivity.password = ""
        t?.let {
            if (it is PdfPasswordException) {
                passwordProtected = true

                if (canShowPasswordDialog) {
                    canShowPasswordDialog = false

                    val builder = MaterialAlertDialogBuilder(this, 0)
                    val view = LayoutInflater.from(this).inflate(R.layout.user_password_entry, null)
                    view.findViewById<TextView>(R.id.user_password_entry_label)
                    passwordInput = view.findViewById(R.id.user_password_entry_text)

                    passwordInput?.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            if (passwordIncorrect) {
                                passwordIncorrect = false
                                updatePasswordTitle(false)
                            }
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }
                    })

                    builder.setView(view)
                    // Not cancelable, so the dialog can only be closed through its two buttons.
                    builder.setCancelable(false)
                    builder.setTitle(R.string.bill_pdf_open_protected_file_title)
                    builder.setPositiveButton(R.string.bill_pdf_open_protected_file_positive, ConfirmDialogClickListener(0, this))
                    builder.setNegativeButton(R.string.bill_pdf_open_protected_file_negative, BillPdfCloseClickListener(this))
                    passwordDialog = builder.create()
                } else {
                    // On later failures the existing dialog is flagged incorrect; the TextWatcher
                    // above restores the normal title on the next edit.
                    passwordIncorrect = true
                    updatePasswordTitle(true)
                }
                passwordDialog?.show()
            } else {
                // Falls back to the generic error text when the throwable has no localized
                // message.
                val message = it.localizedMessage ?: getString(R.string.bill_pdf_open_protected_file_error)
                showError(message)
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is stored for unprotected files, so onCreate finds the flag false and loads
        // without a password.
        if (passwordProtected) {
            outState.putBoolean(passwordProtectedKey, passwordProtected)
            outState.putString(passwordKey, password)
        }
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    fun showError(message: String) {
        val errorTitle = getString(R.string.dialog_error_title)
        // This Runnable is passed to DialogUtils.buildDialog along with the OK label, and it ends
        // the activity when run.
        val finishListener = Runnable { finish() }

        val dialog = DialogUtils.buildDialog(this, errorTitle, message, finishListener, null,
                getString(R.string.ok), null, null)

        dialog.show()
    }
}
