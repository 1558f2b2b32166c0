/*
 * Shows a support request form, fills it from the view model, sends the completed form as a
 * TicketRequest, and uploads or removes one attachment. initViews binds the views, pre-fills the
 * name and email, and asks the view model for form details. The answers come back through
 * handleData, which fills both spinners and stores bearerToken, zendeskUrl and the tags. Submit
 * clicks pass through a conflated callbackFlow that checks validateForm before building the
 * request. A picked file arrives in onActivityResult, is copied on an io thread by
 * FileCopyCallable and is then uploaded. onActivityResult also handles 20000 and 30000, the same
 * codes set as target request codes on the success and error dialogs.
 */
package com.alsabex.selfcare.v2.faq.view

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Editable
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import app.support.diagnostics.ZendeskEmail.Result.Zendesk.InquiryOptions
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.util.FileTypeUtils
import com.alsabex.selfcare.util.FileTypeUtils.DocumentOpenResult
import com.alsabex.selfcare.v2.faq.viewmodel.SendEmailTicketViewModel
import com.alsabex.selfcare.v2.faq.viewmodel.SendEmailTicketViewModel.Action
import com.alsabex.selfcare.v2.faq.viewmodel.SendEmailTicketViewModel.Result
import com.google.android.material.chip.Chip
import app.dialog.SphereMessageDialog as SphereDialogFragment
import extensions.addDisposable
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.userprefs.SecurePreferences
import app.support.model2.TicketRequest
import ui.map.PromoCodeWatcher
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable

class SendEmailTicketFragment : MVVMBaseFragmentV2(){



    lateinit var nameInput: EditText
    lateinit var emailInput: EditText
    lateinit var alternativeEmailInput: EditText
    lateinit var nricPassportInput: EditText
    lateinit var dobInput: EditText
    lateinit var mobileNoSpinner: Spinner
    lateinit var subjectInput: EditText
    lateinit var inquiryTypeSpinner: Spinner
    lateinit var descriptionInput: EditText
    lateinit var nricErrorText: TextView
    lateinit var dobErrorText: TextView
    lateinit var subjectErrorText: TextView
    lateinit var descriptionErrorText: TextView
    lateinit var inquiryTypeLayout: LinearLayout
    lateinit var nricLayout: LinearLayout
    lateinit var submitButton: Button
    lateinit var attachmentButton: Button
    lateinit var attachmentChip: Chip
    /**
     * Set only by Result.FormDetailsSuccess. It is sent with every UploadFile and DeleteFile
     * action.
     */
    lateinit var bearerToken: String
    /**
     * Set together with bearerToken from the form details. A file picked before those details
     * arrive is not uploaded, because the upload checks isInitialized on both fields.
     */
    lateinit var zendeskUrl: String
    /**
     * Holds the most recent result dialog, so onActivityResult can dismiss it when its request
     * code comes back.
     */
    var dialogFragment: SphereDialogFragment? = null
    /**
     * Registered only on Android 13 (TIRAMISU) and later, in onCreate. As a lateinit it stays
     * unassigned on older versions.
     */
    lateinit var filePickerLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Despite its name, it holds the upload tokens from UploadSuccess, not file names. The list is
     * sent as the meta attachments, its first entry is the token passed to DeleteFile, and it is
     * emptied on DeleteFileSuccess.
     */
    val attachmentNames = arrayListOf<String>()
    /**
     * Filled from the tags in the form details and sent as the meta tags. If that value is missing
     * or is not a List, the list is empty.
     */
    var attachmentIds: List<String> = emptyList()

    /**
     * Supplies the full name and the decrypted "user_email" used to pre-fill the form.
     */
    private val userSession: SecurePreferences by inject()

    /**
     * Both formats the date picker's choice into dobInput and parses it back when the picker
     * reopens, so the stored text must stay in yyyy-MM-dd. That same text is sent as dateOfBirth.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    /**
     * Holds the file-copy subscriptions from onActivityResult; onDestroyView clears them.
     */
    val disposables = CompositeDisposable()

    /**
     * The property would otherwise compile to a getViewModel() method that clashes with the
     * overridden getViewModel() function, so its JVM getter gets another name.
     */
    @get:JvmName("getTicketViewModel")
    val viewModel: SendEmailTicketViewModel by viewModel()



    override fun getContentLayoutId() = R.layout.fragment_send_email_ticket

    override fun getTagName() = "SendEmailTicketFragment"

    override fun getScreenViewName(): String {
        return "SendEmailTicketFragment"
    }

    override fun getViewModel() = viewModel

    companion object {
        const val defaultIndex = 0
    }


    /**
     * Dispatches the results the view model sends back. Result types not listed here are ignored.
     */
    override fun <T> handleData(data: T) {
        when (data) {
            is Result.FormDetailsSuccess -> {
                // If the fragment has no activity, the adapter is null and the spinner is left
                // without options.
                val inquiryOptions = data.zendeskEmail.result?.zendesk?.inquiryOptions
                inquiryOptions?.let {
                    val adapter = activity?.let { act ->
                        InquiryTypeAdapter(act, it.toMutableList())
                    }
                    inquiryTypeSpinner.adapter = adapter
                }

                val mobileNumbers = data.zendeskEmail.result?.userDetails?.mobileNumbers
                mobileNumbers?.let {
                    val adapter = activity?.let { act ->
                        ArrayAdapter(act, android.R.layout.simple_spinner_item, it)
                    }
                    // A spinner with fewer than two numbers (zero or one) has its background
                    // removed.
                    adapter?.setDropDownViewResource(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item)
                    mobileNoSpinner.adapter = adapter
                    if (it.size < 2) {
                        mobileNoSpinner.background = null
                    }
                }
                // On a nullable value, toString() yields the text "null" when the value is
                // missing. So both credentials are always initialized after this result, even when
                // the server omits them.
                bearerToken = data.zendeskEmail.result?.zendesk?.bearerToken.toString()
                zendeskUrl = data.zendeskEmail.result?.zendesk?.zendeskSubdomain.toString()
                attachmentIds = data.zendeskEmail.result?.zendesk?.tags as? List<String> ?: emptyList()

                // The server's email wins when it is present. Otherwise the stored decrypted email
                // is used again, so this overwrites the value set in initViews.
                val prefillEmail = data.zendeskEmail.result?.userDetails?.email
                val emailToSet = if (!prefillEmail.isNullOrEmpty()) {
                    prefillEmail
                } else {
                    userSession.getDecrypted("user_email")
                }
                emailInput.setText(emailToSet)

                // Called only to refresh the error labels. Its return value is not applied to
                // submitButton here.
                validateForm()
            }

            is Result.TicketDetailsSuccess -> {
                // On success, shows a dialog that cannot be cancelled and carries target code
                // 20000. onActivityResult handles that code by closing this screen.
                if (data.ticketDetails.success) {
                    val fm = fragmentManager
                    if (fm != null) {
                        val params = SphereDialogFragment.Builder.Params().apply {
                            title = getString(R.string.success)
                            message = getString(R.string.email_ticket_success_msg)
                            positiveLabel = getString(R.string.got_it)
                        }
                        val dialog = SphereDialogFragment()
                        // The arguments are built by hand from params. negativeLabel is never set,
                        // so "x_neg_btn" is stored with whatever default Params gives it.
                        dialog.arguments = Bundle().apply {
                            putString("x_title", params.title)
                            putString("x_pos_btn", params.positiveLabel)
                            putString("x_neg_btn", params.negativeLabel)
                            putString("x-msg", params.message)
                            putAll(params.extras)
                        }
                        dialogFragment = dialog
                        dialog.setTargetFragment(this@SendEmailTicketFragment, 20000)
                        dialog.isCancelable = false
                        dialog.show(fm, "SphereDialogFragment")
                    }
                } else {
                    // On failure, shows the error dialog with code 30000, which only dismisses it.
                    // The fields the server flagged are then marked.
                    val fm = fragmentManager
                    if (fm != null) {
                        val params = SphereDialogFragment.Builder.Params().apply {
                            title = getString(R.string.uh_oh)
                            message = getString(R.string.email_error_msg)
                            positiveLabel = getString(R.string.got_it)
                        }
                        val dialog = SphereDialogFragment()
                        dialog.arguments = Bundle().apply {
                            putString("x_title", params.title)
                            putString("x_pos_btn", params.positiveLabel)
                            putString("x_neg_btn", params.negativeLabel)
                            putString("x-msg", params.message)
                            putAll(params.extras)
                        }
                        dialogFragment = dialog
                        dialog.setTargetFragment(this@SendEmailTicketFragment, 30000)
                        dialog.isCancelable = false
                        dialog.show(fm, "SphereDialogFragment")
                    }
                    // Only "nric" and "dob" are mapped to error labels; other field names are
                    // ignored. The next validateForm call replaces the dob message with the
                    // generic one.
                    data.ticketDetails.failure?.incorrectFields?.forEach {
                        when (it) {
                            "nric" -> {
                                nricErrorText.visibility = View.VISIBLE
                                nricErrorText.text = getString(R.string.Incorrect_nric)
                            }

                            "dob" -> {
                                dobErrorText.visibility = View.VISIBLE
                                dobErrorText.text = getString(R.string.Incorrect_dob)
                            }
                        }
                    }
                }
            }

            is Result.UploadSuccess -> {
                // The token is appended before the chip is shown. The chip's close icon therefore
                // always has a first() token to delete.
                attachmentNames.add(data.uploadFileResponse.upload.token)
                val attachments = data.uploadFileResponse.upload.attachments
                if (!attachments.isNullOrEmpty()) {
                    attachmentChip.visibility = View.VISIBLE
                    attachmentChip.text = attachments[0].fileName
                }
                // Picking stays disabled until DeleteFileSuccess, so the UI allows only one
                // attachment at a time.
                attachmentButton.isEnabled = false
            }

            is Result.DeleteFileSuccess -> {
                // Removes every stored token, not just the one deleted.
                attachmentNames.clear()
                attachmentChip.visibility = View.GONE
                attachmentChip.text = ""
                attachmentButton.isEnabled = true
            }
        }
    }




    /**
     * Order matters here. Views are bound before any listener or validateForm uses them, and form
     * details are requested last, once the spinners they fill exist.
     */
    override fun initViews(view: View, bundle: Bundle?) {

        setSwipeEnabled(false)
        setToolbarVisible(true)
        showAsDialog = true
        setupNavigationClick()
        setNavigationBackIcon()
        setToolbarTitle(getString(R.string.submit_a_request))
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        nameInput = view.findViewById(R.id.name)
        dobInput = view.findViewById(R.id.date_of_birth)
        emailInput = view.findViewById(R.id.email)
        alternativeEmailInput = view.findViewById(R.id.alternative_email)
        nricPassportInput = view.findViewById(R.id.nric_passport)
        mobileNoSpinner = view.findViewById(R.id.mobile_no_spinner)
        subjectInput = view.findViewById(R.id.subject)
        inquiryTypeSpinner = view.findViewById(R.id.inquiry_type_spinner)
        descriptionInput = view.findViewById(R.id.description)
        inquiryTypeLayout = view.findViewById(R.id.inquiry_type_layout)
        nricLayout = view.findViewById(R.id.nric_layout)
        val subjectLayout: LinearLayout = view.findViewById(R.id.subject_layout)
        submitButton = view.findViewById(R.id.button)
        submitButton.visibility = View.VISIBLE
        attachmentButton = view.findViewById(R.id.btn_attachment)
        attachmentChip = view.findViewById(R.id.chip_attachment)
        nricErrorText = view.findViewById(R.id.error_txt_nric)
        dobErrorText = view.findViewById(R.id.error_txt_dob)
        subjectErrorText = view.findViewById(R.id.error_txt_subject)
        val inquiryError: TextView = view.findViewById(R.id.error_txt_inquiry)
        descriptionErrorText = view.findViewById(R.id.error_txt_description)

        inquiryTypeLayout.visibility = View.GONE
        nricLayout.visibility = View.GONE


        // Gives placeholder values until FormDetailsSuccess may replace the email.
        nameInput.setText(userSession.fullName)
        emailInput.setText(userSession.getDecrypted("user_email"))
        // The picker opens on the date already typed, or with no date (null) when the field is
        // empty.
        dobInput.setOnClickListener {
            showDatePicker(
                requireContext(),
                currentDate = if (dobInput.text.isNullOrEmpty()) null else dateFormat.parse(
                    dobInput.text.toString()
                ),
                onDateSelected = { v, f ->
                    dobInput.setText(dateFormat.format(f).toString())
                }
            )
        }

        // Add text change listeners (using validateForm() method)
        dobInput.addTextChangedListener(object : PromoCodeWatcher() {
            // Each watcher runs a full validation, so editing one field also refreshes the error
            // labels of the other checked fields.
            override fun afterTextChanged(s: Editable) {
                submitButton.isEnabled = validateForm()
            }
        })
        nricPassportInput.addTextChangedListener(object : PromoCodeWatcher() {
            override fun afterTextChanged(s: Editable) {
                submitButton.isEnabled = validateForm()
            }
        })
        subjectInput.addTextChangedListener(object : PromoCodeWatcher() {
            override fun afterTextChanged(s: Editable) {
                submitButton.isEnabled = validateForm()
            }
        })
        descriptionInput.addTextChangedListener(object : PromoCodeWatcher() {
            override fun afterTextChanged(s: Editable) {
                submitButton.isEnabled = validateForm()
            }
        })
        descriptionInput.setOnTouchListener(DescriptionTouchListener(this))
        attachmentButton.setOnClickListener {
            openFilePicker()
        }

        // Its answer arrives in handleData as Result.FormDetailsSuccess.
        viewModel.executeAction(Action.FetchFormDetails, false)


        (
            callbackFlow<Any> {
                // Every click is offered to the flow. awaitClose removes the listener when
                // collection is cancelled.
                submitButton.setOnClickListener {
                    trySend(it)
                }
                awaitClose { submitButton.setOnClickListener(null) }
            }
        ).conflate()
            .onEach {
                // The form is checked again at click time, so an invalid form sends nothing even
                // if the button is enabled. conflate means that while one click is being handled,
                // only the latest of any further clicks is kept.
                if (validateForm()) {
                    // Perform action when the form is valid
                    val name = nameInput.text.toString().trim()
                    val email = emailInput.text.toString().trim()
                    val alternativeEmail = alternativeEmailInput.text.toString().trim()
                    // This is null when the spinner has no numbers.
                    val mobileNo = mobileNoSpinner.selectedItem?.toString()?.trim()
                    val dob = dobInput.text.toString().trim()
                    val nricPassport = nricPassportInput.text.toString().trim()

                    // Create the customer object
                    val customer = TicketRequest.Customer(
                        name = name,
                        email = email,
                        altEmail = alternativeEmail,
                        number = mobileNo,
                        dateOfBirth = dob,
                        identification = nricPassport
                    )
                    val subject = subjectInput.text.toString().trim()
                    val description = descriptionInput.text.toString().trim()
                    // inquiryType is null when no inquiry option is selected, including before the
                    // options have loaded.
                    val inquiryType = if (inquiryTypeSpinner.selectedItem != null) {
                        (inquiryTypeSpinner.selectedItem as InquiryOptions).value
                    } else {
                        null
                    }
                    // Create the meta object
                    val meta = TicketRequest.Meta(
                        subject = subject,
                        description = description,
                        inquiryType = inquiryType,
                        attachments = attachmentNames,
                        tags = attachmentIds
                    )
                    // Combine into TicketRequest
                    val ticketRequest = TicketRequest(
                        customer = customer,
                        meta = meta
                    )
                    // Its answer comes back as Result.TicketDetailsSuccess.
                    viewModel.executeAction(Action.RequestEmailTicket(ticketRequest), false)
                }
            }
            .launchIn(MainScope())

        // The chip is shown only after UploadSuccess has added a token, and that first token is
        // what gets deleted.
        attachmentChip.setOnCloseIconClickListener {
            bearerToken.let {
                viewModel.executeAction(Action.DeleteFile(zendeskUrl, attachmentNames.first(), it), false)
            }
        }
    }

    /**
     * Date of birth, subject and description must each be non-blank after trimming; NRIC/passport
     * and the emails are not checked. For example, a subject of "  " trims to "" and marks the
     * form invalid. Each call also sets every checked field's error label to shown or hidden.
     */
    fun validateForm(): Boolean {
        val isDobValid = dobInput.text.toString().trim().isNotEmpty()
        // The generic text is written back on each call, so a server "Incorrect_dob" message lasts
        // only until the next validation.
        dobErrorText.text = getString(R.string.please_enter_a_valid_date_of_birth)
        dobErrorText.visibility = if (isDobValid) View.GONE else View.VISIBLE

        val isSubjectValid = subjectInput.text.toString().trim().isNotEmpty()
        subjectErrorText.visibility = if (isSubjectValid) View.GONE else View.VISIBLE

        val isDescriptionValid = descriptionInput.text.toString().trim().isNotEmpty()
        descriptionErrorText.visibility = if (isDescriptionValid) View.GONE else View.VISIBLE

        return isDobValid && isSubjectValid && isDescriptionValid
    }

    fun openFilePicker() {
        val mimeTypes = arrayOf("image/*", "application/pdf", "video/*")
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            type = "*/*"
        }
        startActivityForResult(intent, 1151)
    }



/**
 * The launcher is registered before super.onCreate, while the fragment is still being created,
 * which is when registerForActivityResult calls are allowed.
 */
override fun onCreate(savedInstanceState: Bundle?) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        filePickerLauncher =
            registerForActivityResult(ActivityResultContracts.OpenDocument()) { }
    }
    super.onCreate(savedInstanceState)
}

/**
 * Results other than RESULT_OK are ignored for every request code. That includes a cancelled
 * picker and dialogs closed without a positive result.
 */
override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK) {
        when (requestCode) {
            1151 -> {

                val result = if (requestCode == 1151) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val uri = data.data
                        uri?.let {
                            // A FileNotFoundException ends this branch with Failure and never
                            // queries the name.
                            val inputStream: InputStream? = try {
                                requireActivity().application.contentResolver.openInputStream(it)
                            } catch (e: FileNotFoundException) {
                                AppLogger.logException(e)
                                return@let DocumentOpenResult.Failure
                            }

                            val contentResolver = requireContext().contentResolver
                            // The display name comes from the provider's OpenableColumns. When the
                            // query returns no cursor, fileName stays null and the result is
                            // Failure.
                            val cursor = contentResolver.query(it, null, null, null, null)

                            var fileName: String? = null
                            if (cursor != null) {
                                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                cursor.moveToFirst()
                                fileName = cursor.getString(nameIndex)
                                cursor.close()

                                // substring(dotIndex) keeps the dot, so "photo.jpg" is looked up
                                // as ".jpg". A name with no dot, such as "scan", gets dotIndex -1,
                                // and the extension mapped from the provider's MIME type is
                                // appended instead.
                                val dotIndex = fileName.lastIndexOf('.')
                                val hasExtension =
                                    dotIndex != -1 && FileTypeUtils.extensionToMime.containsKey(
                                        fileName.substring(
                                            dotIndex
                                        )
                                    )
                                if (!hasExtension) {
                                    val mimeType = contentResolver.getType(it)
                                    if (mimeType != null && FileTypeUtils.mimeToExtension.containsKey(mimeType)) {
                                        fileName += FileTypeUtils.mimeToExtension[mimeType]
                                    } else {
                                        // An unrecognised type is only logged; the file keeps its
                                        // name as it is.
                                        AppLogger.log("unknown file type: $mimeType, for file: $fileName")
                                    }
                                }
                            }

                            // Success needs both an open stream and a name.
                            if (inputStream != null && fileName != null) {
                                DocumentOpenResult.FileOpened(inputStream, fileName)
                            } else {
                                DocumentOpenResult.Failure
                            }

                        } ?: DocumentOpenResult.Failure
                    } else {
                        DocumentOpenResult.Cancelled
                    }
                } else {
                    DocumentOpenResult.Ignored
                }


                // The file is copied on an io thread and uploaded on the main thread. The
                // subscription is tracked so onDestroyView can clear it.
                if (result is DocumentOpenResult.FileOpened) {
                    val disposable = Observable.fromCallable<File>(
                        FileCopyCallable(
                            this,
                            result
                        )
                    ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ file ->
                            if (::zendeskUrl.isInitialized && ::bearerToken.isInitialized) {
                                viewModel.executeAction(
                                    Action.UploadFile(zendeskUrl, file.name, file, bearerToken),
                                    false
                                )
                            }
                        }, { e ->
                            AppLogger.log("file copy failed: ${e.message}")
                        })
                    disposables.addDisposable(disposable)
                }

            }

            // Returned by the success dialog. It dismisses the dialog and pops the activity's back
            // stack, which leaves this form.
            20000 -> {
                dialogFragment?.dismiss()
                val fragmentManager: FragmentManager? = activity?.supportFragmentManager
                fragmentManager?.popBackStack()
            }

            // Returned by the error dialog. Only the dialog is closed, so the form and its error
            // labels stay on screen.
            30000 -> {
                dialogFragment?.dismiss()
            }
        }
    }
}

    /**
     * Stops any file copy still running, so its result cannot reach views that are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }


    /**
     * When every permission asked for under 10000 is granted, opens a picker of any type, without
     * the MIME filter. Its result is also handled under 1151.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 10000) {
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "*/*"
                    startActivityForResult(this, 1151)
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }


}
