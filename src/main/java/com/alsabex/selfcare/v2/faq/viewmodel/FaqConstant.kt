package com.alsabex.selfcare.v2.faq.viewmodel

import com.alsabex.selfcare.faq.models.Section
import model.FaqListItem

/** A row of the FAQ section list. */
typealias FaqInfo = FaqListItem

/** The FAQ content source, as the section transformer reads it. */
class QuiltApi {
    /** One fetched set of FAQ sections. */
    class Resource(val sections: List<Section>)
}

/** The steps that turn fetched FAQ sections into the rows of the section list. */
object FaqConstant {
    /** The fetched sections, one by one, in their order. */
    val flatSections: (QuiltApi.Resource) -> Iterable<Section> = { SectionsListPassThrough()(it.sections) }

    /** Each section becomes its header row holding its article rows. */
    fun mapSections(viewModel: FaqViewModel): (Section) -> FaqInfo = SectionToListDataMapper(viewModel)

    /** The rows are kept in the order the sections came. */
    val collectSections: (List<FaqInfo>) -> List<FaqInfo> = { it }
}
