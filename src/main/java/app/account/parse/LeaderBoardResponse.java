/*
 * Parses a JSON array of leaderboard entries into LeaderBoardModel objects. Each entry carries a
 * position, a people count, bonus data in gigabytes, a nested list of users, a list of service
 * instance numbers and a ticket count. Both the outer loop and the users loop skip slots that are
 * not JSON objects, so neither result list contains nulls. Missing scalar keys take the opt
 * defaults instead of failing: 0 for ints, NaN for the double, false for booleans and an empty
 * string for strings.
 */
package app.account.parse;

import app.support.NoOpHandler;

import com.alsabex.api.model.account.LeaderBoardModel;
import com.alsabex.api.model.account.LeaderUserModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LeaderBoardResponse extends NoOpHandler {
    public static ArrayList<LeaderBoardModel> parseLeaderBoards(JSONArray leaderboardsArray) {
        ArrayList<LeaderBoardModel> leaderBoards = new ArrayList<>();
        // A null input yields an empty list.
        if (leaderboardsArray != null) {
            for (int i = 0; i < leaderboardsArray.length(); ++i) {
                boolean self;
                String serviceInstanceNumber;
                String picture;
                String nickname;
                LeaderUserModel leaderUser;
                LeaderBoardModel leaderBoard;
                String serviceStr;
                JSONObject leaderUserJson;
                int j;
                JSONObject jsonObject = leaderboardsArray.optJSONObject(i);
                if (jsonObject != null) {
                    int position = jsonObject.optInt("position");
                    int peopleCount = jsonObject.optInt("peopleCount");
                    // An absent bonusDataGb gives NaN, not 0, so code that formats this value must
                    // handle that case.
                    double bonusDataGb = jsonObject.optDouble("bonusDataGb");
                    JSONArray leaderUsers = jsonObject.optJSONArray("users");
                    ArrayList<LeaderUserModel> userModels = new ArrayList<>();
                    // If the entry has no users array, the users list is empty rather than null.
                    if (leaderUsers != null) {
                        for (int k = 0; k < leaderUsers.length(); ++k) {
                            leaderUser = null;
                            leaderUserJson = leaderUsers.optJSONObject(k);
                            if (leaderUserJson != null) {
                                nickname = leaderUserJson.optString("nickname");
                                picture = leaderUserJson.optString("picture");
                                // self defaults to false when absent and is passed to the model
                                // unchanged.
                                self = leaderUserJson.optBoolean("self");
                                serviceInstanceNumber = leaderUserJson.optString("serviceInstanceNumber");
                                leaderUser = new LeaderUserModel(nickname, picture, serviceInstanceNumber, self);
                            }
                            if (leaderUser == null) continue;
                            userModels.add(leaderUser);
                        }
                    }
                    int ticketsCount = jsonObject.optInt("ticketsCount");
                    JSONArray serviceInstanceNumbers = jsonObject.optJSONArray("serviceInstanceNumbers");
                    ArrayList<String> serviceInstances = new ArrayList<>();
                    if (serviceInstanceNumbers != null) {
                        // Each element is kept through optString, so a number becomes its string
                        // form. Unlike the users loop, nothing is skipped here, so this list has
                        // the same length as the array.
                        for (j = 0; j < serviceInstanceNumbers.length(); ++j) {
                            serviceStr = serviceInstanceNumbers.optString(j);
                            serviceInstances.add(serviceStr);
                        }
                    }
                    leaderBoard = new LeaderBoardModel(position, peopleCount, bonusDataGb, userModels, serviceInstances, ticketsCount);
                } else {
                    leaderBoard = null;
                }
                // Non-object slots are skipped, so an entry's index in the result may differ from
                // its index in the input.
                if (leaderBoard == null) continue;
                leaderBoards.add(leaderBoard);
            }
        }
        return leaderBoards;
    }

}
