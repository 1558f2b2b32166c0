package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

/** A vote sent from a hype card, posted on the card's events once the vote is handed on. */
class HypeTap
