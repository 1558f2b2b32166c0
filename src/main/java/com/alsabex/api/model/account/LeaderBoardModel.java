/*
 * A leaderboard entry: its rank, a people count, bonus data in gigabytes, its users, its service
 * instance numbers and a tickets count, all final. Entries sort by position in ascending order.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.List;

public class LeaderBoardModel implements Comparable<LeaderBoardModel>, Serializable {
  public final int position;
  public final int peopleCount;
  public final double bonusDataGb;
  public final List<LeaderUserModel> users;
  public final List<String> serviceInstanceNumbers;
  public final int ticketsCount;

  public LeaderBoardModel(int position, int peopleCount, double bonusDataGb, List<LeaderUserModel> users,
                          List<String> serviceInstanceNumbers, int ticketsCount) {
    this.position = position;
    this.peopleCount = peopleCount;
    this.bonusDataGb = bonusDataGb;
    this.users = users;
    this.serviceInstanceNumbers = serviceInstanceNumbers;
    this.ticketsCount = ticketsCount;
  }

  /** By rank, first place first. */
  @Override
  public final int compareTo(LeaderBoardModel other) {
    // Integer.compare avoids the overflow that subtracting extreme ranks could hit; position 1
    // sorts before position 2.
    return Integer.compare(position, other.position);
  }
}
