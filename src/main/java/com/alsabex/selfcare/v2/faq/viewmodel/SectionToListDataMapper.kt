package com.alsabex.selfcare.v2.faq.viewmodel

import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.faq.models.Section
import model.FaqListItem

class SectionToListDataMapper(
        private val viewModel: FaqViewModel
) : (Section) -> FaqListItem {

    /**
     * Turns a section into one non-clickable header row whose nested rows are its articles. Each
     * nested row is clickable, carries its article and uses the article id as sectionId. Null
     * articles give an empty nested list; three articles give one header with three nested rows.
     */
    override fun invoke(section: Section): FaqListItem {
        return section.run {
            val id = this.id
            val text = title
            viewModel.let {
                arrayListOf<FaqListItem>().apply {
                    section.run {
                        articles?.forEach {
                            FaqListItem(itemViewType = R.layout.row_nested_articles_layout,
                                    sectionId = it.id,
                                    text = it.title,
                                    sectionClickable = true, zdArticle = it,
                                    nestedItems = emptyList())
                                    .let(::add)
                        }
                    }
                }
            }.let {
                FaqListItem(itemViewType = R.layout.row_sections_list_layout,
                        sectionId = id,
                        sectionClickable = false,
                        zdArticle = null,
                        text = text,
                        nestedItems = it)
            }
        }
    }

}
