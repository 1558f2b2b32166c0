package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

/** The close action of a hype card, handed to the card's action listener. */
class HypeClickAction
