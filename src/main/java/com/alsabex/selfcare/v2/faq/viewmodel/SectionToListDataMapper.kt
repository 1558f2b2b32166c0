package com.alsabex.selfcare.v2.faq.viewmodel

import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.faq.models.Section
import model.FaqListItem

class SectionToListDataMapper(
        private val viewModel: FaqViewModel
) : (Section) -> FaqListItem {

    /**
     * Turns a section into one header row, with no article, whose nested rows are its articles.
     * Each nested row carries its article and uses the article id as its id. No articles give an
     * empty nested list; three articles give one header with three nested rows.
     */
    override fun invoke(section: Section): FaqListItem {
        return section.run {
            val id = this.id
            val text = name
            viewModel.let {
                arrayListOf<FaqListItem>().apply {
                    section.run {
                        articles?.forEach {
                            FaqListItem(resId = R.layout.row_nested_articles_layout,
                                    id = it.id,
                                    text = it.title,
                                    expanded = false, ZDArticle = it,
                                    articleList = emptyList())
                                    .let(::add)
                        }
                    }
                }
            }.let {
                FaqListItem(resId = R.layout.row_sections_list_layout,
                        id = id,
                        expanded = false,
                        ZDArticle = null,
                        text = text,
                        articleList = it)
            }
        }
    }

}
