package com.alsabex.selfcare.v2.ecosystem.pg.view

/** The poll game card's view, under the name its click listeners and the bonus card container use. */
typealias PollGameView = PGView
