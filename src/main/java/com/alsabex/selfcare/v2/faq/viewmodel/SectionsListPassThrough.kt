/*
 * Returns the given section list unchanged, as the first step of toSectionsListDataHolder.
 */
package com.alsabex.selfcare.v2.faq.viewmodel

import com.alsabex.selfcare.faq.models.Section

class SectionsListPassThrough
    : (List<Section>) -> List<Section> {
    override fun invoke(p1: List<Section>): List<Section>
            = p1
}
