package com.alsabex.selfcare.v2.nps.view.component

/** The kind of an NPS survey card, chosen from the type string the survey gives. */
enum class CardType {
    RADIO,
    HEADER,
    FOOTER,
    POP_UP_START,
    POP_UP_END,
    POP_UP_UNFINISHED,
    TEXT_AREA,
    ERROR,
    UNKNOWN
}
