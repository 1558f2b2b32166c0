package com.alsabex.selfcare.core.repository

import app.polls.PollsList

internal object PollsListMapper : (List<Poll>) -> PollsList {
	override fun invoke(polls: List<Poll>): PollsList {
		// toMutableList makes a new list, so the caller's list is never shared with PollsList.
		return PollsList(polls.toMutableList())
	}
}
