/*
 * Bridges a Java Consumer to an RxJava SingleEmitter, so accepting an article completes the Single
 * successfully with it.
 */
package com.alsabex.selfcare.v2.faq.repo

import com.alsabex.selfcare.zendesk.model.ZDArticle
import io.reactivex.SingleEmitter
import java.util.function.Consumer

class ArticleConsumer(val emitter: SingleEmitter<ZDArticle>) : Consumer<ZDArticle> {

	override fun accept(t: ZDArticle) {
		emitter.onSuccess(t)
	}
	
}
