/*
 * Takes the "list" and "goldenCircle" arrays under "leaderboard" and parses each one with
 * LeaderBoardResponse.parseLeaderBoards into the regular and golden-circle boards of a
 * LeaderBoardScreenData.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.data.model.LeaderBoardScreenData

import app.account.parse.LeaderBoardResponse

import org.json.JSONArray
import org.json.JSONObject

internal object LeaderBoardScreenDataParser : (JSONObject) -> LeaderBoardScreenData {
	override fun invoke(json: JSONObject): LeaderBoardScreenData {
		// Without a "leaderboard" object, both arrays are null and are still passed to
		// parseLeaderBoards.
		val dataObject: JSONObject? = json.optJSONObject("leaderboard")
		val leaders: JSONArray? =
			dataObject?.optJSONArray("list")
		val goldenCircleLeaders: JSONArray? =
			dataObject?.optJSONArray("goldenCircle")
		val topLeaders = LeaderBoardResponse.parseLeaderBoards(
			leaders
		)
		val topGoldenCircle = LeaderBoardResponse.parseLeaderBoards(
			goldenCircleLeaders)
		
		return LeaderBoardScreenData(
			leaderBoard = topLeaders,
			leaderBoardGolden = topGoldenCircle
		)
	}
}
