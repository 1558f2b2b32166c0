/*
 * Handles a tap on a FAQ section row. When the section has articles, it pushes the row position
 * and the article list to the view model's sectionsList and tracks the click; a section with no
 * articles does nothing.
 */
package com.alsabex.selfcare.v2.faq.view

import android.view.View
import app.support.model2.SectionListData

class SectionClickListener constructor(
        private val adapter: FaqSectionAdapter,
        private val position: Int,
        private val item: SectionListData
) : View.OnClickListener {

    override fun onClick(v: View) {
        val viewModel = adapter.viewModel
        val articleList = item.articleList
        val sectionName = item.text
        if (!articleList.isEmpty()) {
            val list = Pair(position, articleList)
            viewModel.sectionsList.onNext(list)
            viewModel.navigator.trackSectionClick(item.id, sectionName, true)
        }
    }
}
