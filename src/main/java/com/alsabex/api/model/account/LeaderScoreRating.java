package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * A leaderboard standing: bonus data in gigabytes, a count, the position, a needToReachGb figure
 * in gigabytes, and golden ticket details (a flag, a count and a position). All fields are final
 * and set once, and the class only carries data.
 */
public class LeaderScoreRating implements Serializable {
  public final double bonusDataGB;
  public final int count;
  public final int position;
  public final double needToReachGb;
  public final boolean goldenTickets;
  public final int goldenTicketsCount;
  public final int goldenTicketsPosition;

  public LeaderScoreRating(double bonusDataGB, int count, int position, double needToReachGb,
                           boolean goldenTickets, int goldenTicketsCount, int goldenTicketsPosition) {
    this.bonusDataGB = bonusDataGB;
    this.count = count;
    this.position = position;
    this.needToReachGb = needToReachGb;
    this.goldenTickets = goldenTickets;
    this.goldenTicketsCount = goldenTicketsCount;
    this.goldenTicketsPosition = goldenTicketsPosition;
  }
}
