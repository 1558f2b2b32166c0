package com.alsabex.selfcare.core.repository

import app.polls.PollsList
import com.alsabex.selfcare.discover.polls.model.Poll

internal object PollsListMapper : (List<Poll>) -> PollsList {
	override fun invoke(polls: List<Poll>): PollsList {
		// ArrayList(polls) makes a new list, so the caller's list is never shared with PollsList.
		return PollsList(ArrayList(polls))
	}
}
