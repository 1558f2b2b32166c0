package com.alsabex.selfcare.data.model

import com.alsabex.api.model.account.LeaderBoardModel
import java.io.Serializable

/**
 * The two boards of the leaderboard screen: top referrers and the golden circle.
 */
class LeaderBoardScreenData(
    leaderBoard: List<LeaderBoardModel>,
    leaderBoardGolden: List<LeaderBoardModel>
) : BaseDataModel(), Serializable {
    @JvmField
    val leaderBoardList: List<LeaderBoardModel> = leaderBoard

    @JvmField
    val goldenCircleLeaderBoardList: List<LeaderBoardModel> = leaderBoardGolden
}
