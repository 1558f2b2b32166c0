package app.mapping

import app.sections.BaseSection

/**
 * Gson leaves a null in the list for each widget whose "type" has no registered section class;
 * the page keeps only the sections it can show.
 */
fun List<BaseSection?>.toSections(): List<BaseSection> = filterNotNull()
