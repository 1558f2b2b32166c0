package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * One leaderboard user: nickname, picture, service instance number and the self flag, all final
 * and Serializable.
 */
public class LeaderUserModel implements Serializable {
  public final String nickname;
  public final String picture;
  public final String serviceInstanceNumber;
  public final boolean self;

  public LeaderUserModel(String nickname, String picture, String serviceInstanceNumber, boolean self) {
    this.nickname = nickname;
    this.picture = picture;
    this.serviceInstanceNumber = serviceInstanceNumber;
    this.self = self;
  }
}
