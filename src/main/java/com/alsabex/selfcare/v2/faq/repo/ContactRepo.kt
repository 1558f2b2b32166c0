/*
 * Holds three API clients, of which only the upload client is used here. It deletes an attachment
 * at baseUrl/api/v2/uploads/fileId with a Basic authorization header built from the token.
 */
package com.alsabex.selfcare.v2.faq.repo

import com.alsabex.quilt.repo.QuiltApi
import help.api.HelpApi
import io.reactivex.Single
import upload2.FileApi

class ContactRepo(
	val quiltApi: QuiltApi,
	val ticketApi: HelpApi,
	val uploadApi: FileApi
) {

	// Succeeds only when the server answers 204 No Content
	fun deleteFile(baseUrl: String, fileId: String, token: String) =
		uploadApi
			.deleteFile("${baseUrl}/api/v2/uploads/$fileId", "Basic $token")
			.flatMap {
				if (it.code() == 204) {
					Single.just(it)
				} else {
					Single.error(Throwable("Attachment not found"))
				}
			}

}
