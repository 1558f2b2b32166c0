/*
 * Fetches one article by id through the Zendesk support helper and routes the outcome into an
 * RxJava SingleEmitter. Success goes through an ArticleConsumer wrapped in a ConsumerCallback, and
 * failure goes to onError.
 */
package com.alsabex.selfcare.v2.faq.repo

import app.zendesk.ConsumerCallback
import app.zendesk.ZendeskNotifications
import com.alsabex.selfcare.zendesk.model.ZDArticle
import io.reactivex.SingleEmitter
import java.util.function.Consumer

class ArticleLoader(private val articleId: Long) {
	
	fun load(emitter: SingleEmitter<ZDArticle>) {
		val consumer = ArticleConsumer(emitter)
		val errorConsumer = Consumer<Throwable> { t -> emitter.onError(t) }
		val supportHelper = ZendeskNotifications.zendeskSupport
		val successCallback = ConsumerCallback(consumer)
		supportHelper.fetchArticle(
			articleId,
			successCallback,
			errorConsumer
		)
	}
	
}
