/*
 * Rewards part of the self-care server stand-in: PollsApi (polls and votes), SurveyApi (the NPS
 * survey and its actions), LoyaltyApi with MultiWidgetApi's loyalty page (quests measured on the
 * subscriber's state, claiming their benefits), ReferralApi's raas pages and SMS broadcast, and
 * MultiWidgetApi's onboarding page, answered from and written to ServerState.
 */
package server

import com.sun.net.httpserver.HttpsExchange
import java.io.File

import java.time.LocalDate
import java.time.temporal.ChronoUnit

class RewardRoutes(private val server: SelfcareServer) {
    private val state get() = server.state

    /** A poll as the app's Poll model reads it; results show once the subscriber has voted or it has closed. */
    private fun poll(p: PollDef, s: Subscriber): Map<String, Any?> {
        val days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(p.closes))
        val votes = state.subscribers.mapNotNull { it.votes[p.id] }
        val mine = s.votes[p.id]
        val showResults = mine != null || days < 0
        val top = votes.groupingBy { it }.eachCount().maxByOrNull { it.value }?.key
        return mapOf(
            "id" to p.id, "title" to p.title, "state" to if (days < 0) "closed" else "active",
            "settings" to mapOf("type" to p.type, "column_count" to 2), "bg_img_url" to null,
            "time_left" to if (days < 0) "Closed" else "$days days", "upcoming_time_left" to null,
            "vote_count" to votes.size, "submitter_name" to null, "share_title" to p.title, "share_reference" to p.id,
            "show_percentages" to showResults, "show_winner_badge" to (days < 0),
            "choices" to p.choices.map { (id, title) ->
                val count = votes.count { it == id }
                mapOf("id" to id, "title" to title, "image_url" to null, "color" to "#1E88E5",
                    "result" to if (showResults) mapOf("text" to "$count votes", "highlight" to null,
                        "percentage" to "${if (votes.isEmpty()) 0 else count * 100 / votes.size}%", "is_winner" to (days < 0 && id == top)) else null,
                    "user_vote" to mapOf("selected" to (id == mine)))
            },
        )
    }

    /** What a quest counts on the subscriber's state. */
    private fun progress(c: Challenge, s: Subscriber) = when (c.measure) {
        "boosts" -> s.addons.count { it.kind == "boost" }
        "referrals" -> s.referred_codes.size
        "payments" -> s.payments.size
        "votes" -> s.votes.size
        "invites" -> s.invited.size
        else -> 0
    }.coerceAtMost(c.target)

    private fun challenge(id: String?) = state.catalogue.challenges.firstOrNull { it.id == id } ?: throw ApiError(404, 404014, "No such challenge")

    private fun benefit(b: Bonus) = mapOf("id" to b.id, "title" to b.title, "description" to "+${amountText(b.amount)} ${b.allowance}",
        "tnc" to null, "image" to null, "action" to deeplinkAction("dashboard"))

    /** A SPIN quest's prize is drawn once per subscriber, so the wheel and the claim agree. */
    private fun allocated(c: Challenge, s: Subscriber) = c.benefits[Math.floorMod((s.user_id + c.id).hashCode(), c.benefits.size)]

    private fun quest(c: Challenge, s: Subscriber): Map<String, Any?> {
        val done = progress(c, s)
        val status = when {
            s.claimed.contains(c.id) -> "CLAIMED"
            done >= c.target -> "CLAIMABLE"
            else -> "INPROGRESS"
        }
        val reward = if (c.reward == "SPIN") mapOf("type" to "SPIN", "benefits" to c.benefits.map { benefit(it) }, "allocated_benefit" to benefit(allocated(c, s)))
        else mapOf("type" to "DIRECT", "benefit" to benefit(c.benefits[0]))
        return mapOf("type" to "tile-progress-tracker", "data" to mapOf(
            "id" to c.id, "tileImage" to "", "title" to c.title, "description" to c.description, "rewardImage" to "",
            "rewardText" to if (c.reward == "SPIN") "Spin & Win" else c.benefits[0].title, "progressionText" to "$done/${c.target}",
            "progressionValue" to done * 100 / c.target, "status" to status, "reward" to reward, "infoIconImageURL" to null,
            "pulse" to (status == "CLAIMABLE"), "popupButton" to mapOf("title" to "Go", "enabled" to (status == "INPROGRESS")),
            "popupButtonAction" to null,
        ))
    }

    private fun widget(type: String, components: List<Map<String, Any?>>) = mapOf("type" to type, "components" to components)

    private fun slide(animation: String, title: String, message: String, color: String, vararg buttons: Pair<String, String>) = mapOf(
        "type" to "tutorial-card-animated", "data" to mapOf("bg_color" to color, "title" to title, "message" to message, "lottie_url" to animation,
            "buttons" to buttons.associate { (key, action) -> key to mapOf("title" to action.replaceFirstChar { it.uppercase() }, "action" to action) }),
    )

    fun register() = with(server) {
        route("GET", "discover/polls") { _, session ->
            val s = state.subscriber(session!!.userId)
            state.catalogue.polls.map { poll(it, s) }
        }
        // updatePoll: {"choice_id": n}; one vote a subscriber, while the poll is open.
        route("PUT", "discover/polls/{pollId}") { call, session ->
            val s = state.subscriber(session!!.userId)
            val p = state.catalogue.polls.firstOrNull { it.id == call.param("pollId") } ?: throw ApiError(404, 404015, "No such poll")
            val choice = call.need("choice_id").substringBefore('.')
            if (!p.choices.containsKey(choice)) throw ApiError(400, 400025, "No such choice")
            if (LocalDate.parse(p.closes).isBefore(LocalDate.now())) throw ApiError(400, 400026, "This poll has closed.")
            if (s.votes.containsKey(p.id)) throw ApiError(400, 400027, "You have already voted.")
            s.votes[p.id] = choice
            poll(p, s)
        }
        // SurveyApi.getSurvey: the definition, until the subscriber has submitted it.
        route("GET", "formsvc/surveys/{surveyId}", wrapped = true) { call, session ->
            val s = state.subscriber(session!!.userId)
            val id = call.param("surveyId")
            val survey = state.catalogue.surveys[id] ?: throw ApiError(404, 404016, "No such survey")
            if (s.surveys[id] == "submit") throw ApiError(404, 404017, "You have already answered this survey.")
            survey
        }
        // performSurveyAction(WithParams): view, leave, quit, or submit with the responses.
        route("POST", "formsvc/surveys/{surveyId}/actions/{actionType}") { call, session ->
            val s = state.subscriber(session!!.userId)
            val id = call.param("surveyId")
            if (!state.catalogue.surveys.containsKey(id)) throw ApiError(404, 404016, "No such survey")
            val action = call.param("actionType")
            if (action !in setOf("view", "leave", "quit", "submit")) throw ApiError(400, 400028, "Unknown survey action")
            if (s.surveys[id] == "submit") throw ApiError(409, 409002, "You have already answered this survey.")
            if (action == "submit") {
                val responses = call.body.getAsJsonArray("responses")
                if (responses == null || responses.size() == 0) throw ApiError(400, 400029, "Please answer the survey first.")
                SelfcareServer.log("survey $id answered by ${s.user_id}: $responses")
            }
            s.surveys[id] = action
            mapOf("survey_id" to id, "status" to action)
        }
        // MultiWidgetApi.fetchLoyaltyPage: the quests with the subscriber's progress.
        route("GET", "quilt/page/app-loyalty-v2") { _, session ->
            val s = state.subscriber(session!!.userId)
            mapOf("widgets" to listOf(widget("bordered-list", state.catalogue.challenges.map { quest(it, s) })))
        }
        // MultiWidgetApi.fetchOnboardingPage: the tutorial slides, then the page shown on skip.
        route("GET", "quilt/page/app-onboarding") { call, session ->
            val name = if (session!!.guest) "there" else state.subscriber(session.userId).first_name
            // the slides' animation, served below from this server's own address
            val animation = (if (call.exchange is HttpsExchange) "https://" else "http://") + call.header("Host") + "/static/onboarding.json"
            mapOf("widgets" to listOf(
                widget("page", listOf(
                    slide(animation, "Hi $name", "Your plan, usage and bills in one place.", "#1E88E5", "secondary" to "skip"),
                    slide(animation, "Boost any time", "Add data or minutes in a tap when you run low.", "#43A047", "secondary" to "skip"),
                    slide(animation, "Rewards", "Complete quests and refer friends to earn free data.", "#FB8C00", "primary" to "done", "secondary" to "skip"),
                )),
                widget("page", listOf(slide(animation, "You can replay this tour", "Find it under Profile at any time.", "#546E7A", "primary" to "done", "secondary" to "back"))),
            ))
        }
        // The onboarding slides' Lottie animation (the app's own splash animation).
        route("GET", "static/onboarding.json", auth = false) { _, _ -> Raw("application/json", File("src/main/res/raw/splash_logo.json").readBytes()) }
        // LoyaltyApi.claimLoyaltyChallenge: a finished quest's benefit goes onto the plan, once.
        route("POST", "raas/loyalty/challenge/claim", wrapped = true) { call, session ->
            val s = state.subscriber(session!!.userId)
            val c = challenge(call.str("challenge_id"))
            if (s.claimed.contains(c.id)) throw ApiError(400, 400030, "You have already claimed this reward.")
            if (progress(c, s) < c.target) throw ApiError(400, 400031, "Finish the quest first.")
            val b = if (c.reward == "SPIN") allocated(c, s) else c.benefits.firstOrNull { it.id == call.str("benefit_id") } ?: c.benefits[0]
            s.claimed += c.id
            s.plan.allowances.firstOrNull { it.kind == b.allowance && it.total >= 0 }?.let { it.total += b.amount }
            mapOf("claimed_benefit" to benefit(b))
        }
        // LoyaltyApi.verifyLoyalty: the quest's progress as measured now.
        route("POST", "raas/loyalty/verify") { call, session ->
            val s = state.subscriber(session!!.userId)
            val c = challenge(call.str("loyalty_challenge_id"))
            mapOf("id" to c.id, "progress" to progress(c, s), "target" to c.target, "status" to quest(c, s).let { (it["data"] as Map<*, *>)["status"] })
        }
        referral()
    }

    /** ReferralApi's raas pages and the SMS broadcast. */
    private fun referral() = with(server) {
        fun friends(s: Subscriber) = state.subscribers.filter { it.billing_account_number in s.referred_codes }
        fun ranked() = state.subscribers.filter { it.registered }.sortedByDescending { it.referred_codes.size }
        route("GET", "raas/pages/referral_n_ranking", wrapped = true) { call, session ->
            val s = state.subscriber(session!!.userId)
            mapOf(
                "referral_code_summary" to mapOf("referral_text" to "Give 1 GB, get 1 GB", "referral_code" to s.referral_code,
                    "referral_link" to "https://selfcare.app.link/referral?code=${s.referral_code}",
                    "share_button" to mapOf("title" to "Share", "action" to mapOf("type" to "share_on_ig", "data" to mapOf("share_on_ig" to mapOf(
                        "image_url" to "${call.origin}/static/promo.png", "message_text_color" to "FFFFFF", "text_top_alignment_percent" to 32.55))))),
                "referral_reward" to mapOf("is_broadcast_all_enabled" to true, "snack_bar_details" to mapOf("text" to "${s.invited.size} friends invited")),
                "referred_friends_summary" to mapOf("friends_referred_count" to s.referred_codes.size, "action" to deeplinkAction("my/referrals")),
                "leaderboard_summary" to mapOf("action" to deeplinkAction("referral/leaderboard")),
                "description" to "Each friend who joins with your code gets 1 GB, and so do you.",
                "terms_and_condition" to mapOf("action" to null),
            )
        }
        route("GET", "raas/pages/my_referrals", wrapped = true) { _, session ->
            val s = state.subscriber(session!!.userId)
            mapOf(
                "referred_friends_summary" to mapOf("friends_referred_count" to s.referred_codes.size, "action" to null),
                "referred_friends_details" to friends(s).map { mapOf("avatar_url" to null, "name" to it.fullName, "description" to "Joined with your code", "referral_count" to 1, "rank" to null) },
            )
        }
        route("GET", "raas/pages/leaderboard_n_ranking", wrapped = true) { _, session ->
            val s = state.subscriber(session!!.userId)
            val ranks = ranked()
            val mine = ranks.indexOf(s) + 1
            mapOf(
                "banner_image_url" to null,
                "user_rank" to mapOf("title" to "You are number $mine", "subtitle" to "${s.referred_codes.size} friends referred", "terms_and_condition" to null),
                "leaders_details" to listOf(mapOf("title" to "Top referrers", "no_leaders_message" to "No referrals yet", "footer" to null,
                    "leaders" to ranks.filter { it.referred_codes.isNotEmpty() }.take(10).mapIndexed { i, l ->
                        mapOf("avatar_url" to null, "name" to l.fullName, "description" to null, "referral_count" to l.referred_codes.size, "rank" to i + 1)
                    })),
            )
        }
        // AddonBonusApi.getBonusLeaderboard (legacy): subscribers grouped by referrals, 1 GB each; three or more is the golden circle.
        route("GET", "addon/bonus/leaderboard/get") { _, session ->
            val s = state.subscriber(session!!.userId)
            val groups = ranked().filter { it.referred_codes.isNotEmpty() }.groupBy { it.referred_codes.size }.entries.mapIndexed { i, (count, users) ->
                count to mapOf("position" to i + 1, "peopleCount" to users.size, "bonusDataGb" to count.toDouble(),
                    "users" to users.map { mapOf("nickname" to it.first_name, "picture" to it.photo, "self" to (it === s)) })
            }
            mapOf("leaderboard" to mapOf("list" to groups.map { it.second }, "goldenCircle" to groups.filter { it.first >= 3 }.map { it.second }))
        }
        // sendBroadcastSms: invites the numbers that are not subscribers yet (the SMS is logged).
        route("POST", "raas/actions/broadcast/sms") { call, session ->
            val s = state.subscriber(session!!.userId)
            val numbers = call.body.getAsJsonArray("contacts")?.map { it.asString.filter { c -> c.isDigit() } }?.filter { it.isNotEmpty() }.orEmpty()
            val fresh = numbers.filter { n -> state.byNumber(null, n) == null && n !in s.invited }.distinct()
            if (fresh.isEmpty()) {
                return@route mapOf("success" to false, "code" to "400032", "result" to null,
                    "error" to mapOf("code" to 400032, "title" to "Nobody to invite", "message" to "These contacts are already with us or invited."))
            }
            fresh.forEach { SelfcareServer.log("invite SMS to $it with code ${s.referral_code}") }
            s.invited += fresh
            mapOf("success" to true, "code" to "0", "error" to mapOf("code" to 0, "title" to null, "message" to null), "result" to mapOf("reward_title" to "${fresh.size} friends invited"))
        }
    }
}
