package bonus

import app.polls.PollsContent

/** The header row that opens the bonus screen's list, ahead of the polls. */
class BonusHeader : PollsContent
