package com.alsabex.selfcare.zendesk.model

/** An article found by a help-center search. */
data class ZDSearchArticle(val id: Long, val title: String)
