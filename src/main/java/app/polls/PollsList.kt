/*
 * Wraps polls as PollsContent, exposing the passed list itself through a read-only List type.
 */
package app.polls

import com.alsabex.selfcare.discover.polls.model.Poll
import java.util.ArrayList

class PollsList(polls: ArrayList<Poll>) : PollsContent {
  val polls: List<Poll> = polls
}
