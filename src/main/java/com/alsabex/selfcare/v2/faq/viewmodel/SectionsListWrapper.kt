/*
 * Wraps the mapped rows in SectionLoaded, the last step of FaqViewModel.toSectionsListDataHolder.
 */
package com.alsabex.selfcare.v2.faq.viewmodel

import model.FaqListItem

class SectionsListWrapper
    : (List<FaqListItem>) -> FaqViewModel.SectionState {
    override fun invoke(p1: List<FaqListItem>)
            = FaqViewModel.SectionState.SectionLoaded(p1)
}
