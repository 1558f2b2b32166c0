/*
 * Handles the support-ticket screen's network work: performAction turns each Action into a call
 * through ContactRepo. Outcomes come back on the main thread, either as a Result subtype through
 * postData or as a Throwable through postError. Each subscription goes into the shared
 * disposables, which onCleared clears so no callback outlives the view model. The four actions are
 * independent, so callers may send them in any order, but a ticket that refers to uploads needs
 * the upload results first.
 */
package com.alsabex.selfcare.v2.faq.viewmodel

import com.alsabex.selfcare.util.ObservableIoRetryTransformer
import com.alsabex.selfcare.v2.faq.repo.ContactRepo
import com.google.gson.Gson
import app.support.diagnostics.ZendeskEmailResponse
import app.support.ComposeStates
import java.io.File
import logging.AppLogger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.HttpException
import retrofit2.Response
import app.support.model2.TicketDetailsResponse
import app.support.model2.TicketRequest
import upload.UploadFileResponse
import app.viewmodel2.ActionViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

class SendEmailTicketViewModel(val contactRepo: ContactRepo): ActionViewModel() {

    override fun performAction(actionData: Any?) {
        // actionData is Any?, so null or any value that is not an Action matches no branch and is
        // ignored without a result or error.
        when (actionData) {
            is Action.FetchFormDetails -> {
                // Only this request passes through ObservableIoRetryTransformer(1L) before
                // switching to the main thread; the other three skip that transformer.
                ComposeStates.addDisposable(disposables,
                    contactRepo.quiltApi.getZendeskEmailAggregation()
                        .compose(ObservableIoRetryTransformer(1L))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            postData(Result.FormDetailsSuccess(it))
                        }, {
                            postError(it)
                        }))
            }

            is Action.RequestEmailTicket -> {
                ComposeStates.addDisposable(disposables,
                    contactRepo.ticketApi.createZendeskTicket(actionData.request)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            postData(Result.TicketDetailsSuccess(it))
                        }, {
                            // A failed request may still carry the ticket details in its error body
                            val message = (it as? HttpException)?.response()?.errorBody()?.string()
                            // message is null when the error is not an HttpException or has no
                            // error body; the original error is then posted unchanged.
                            if (message != null) {
                                try {
                                    // If the error body is not JSON that Gson can map to
                                    // TicketDetailsResponse, the catch below posts the original
                                    // HTTP error rather than the parse exception.
                                    val ticketDetailsResponse = Gson().fromJson(message, TicketDetailsResponse::class.java)
                                    AppLogger.debug(" Inside ERROR_VERIFICATION_FAILED")
                                    // An HTTP failure whose body parses is reported as
                                    // TicketDetailsSuccess, so observers cannot tell it apart from
                                    // a real success by the Result type.
                                    postData(Result.TicketDetailsSuccess(ticketDetailsResponse))
                                } catch (ex: Exception) {
                                    postError(it)
                                }
                            } else {
                                postError(it)
                            }
                        }))
            }

            is Action.UploadFile -> {


                // The body reads from the file when the request is written, so the file must still
                // exist when the upload actually runs.
                val fileBody = actionData.file.asRequestBody(
                    "application/binary".toMediaTypeOrNull())


                ComposeStates.addDisposable(disposables,
                    contactRepo.uploadApi.uploadFile("${actionData.zendeskUrl}/api/v2/uploads.json",
                        "Basic ${actionData.bearerToken}",
                        actionData.fileName,
                        fileBody)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            postData(Result.UploadSuccess(it))
                        }, {
                            postError(it)
                        }))
            }

            is Action.DeleteFile -> {
                ComposeStates.addDisposable(disposables,
                    contactRepo.deleteFile(actionData.zendeskUrl,
                        actionData.tokenId, actionData.authToken)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            postData(Result.DeleteFileSuccess(it))
                        }, {
                            postError(it)
                        }))
            }
        }
    }

    override fun onCleared() {
        // clear disposes every pending request and leaves the container usable.
        disposables.clear()
    }

    sealed class Action {
        class UploadFile(val zendeskUrl: String, val fileName: String,
                         val file: File, val bearerToken: String): Action()
        class DeleteFile(val zendeskUrl: String, val tokenId: String, val authToken: String): Action()
        class RequestEmailTicket(val request: TicketRequest): Action()
        object FetchFormDetails : Action()
    }

    sealed class Result {
        class FormDetailsSuccess(val zendeskEmail: ZendeskEmailResponse): Result()
        class UploadSuccess(val uploadFileResponse: UploadFileResponse): Result()
        class TicketDetailsSuccess(val ticketDetails: TicketDetailsResponse): Result()
        class DeleteFileSuccess(deleteFileResponse: Response<Any>): Result()
    }
}
