package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

/**
 * A partner's current cycle: a points balance and cap in the given UnitType, a redeemed flag,
 * title, description and disclaimer texts, start and end dates, and a PartnerBonusModel. Every
 * field is final and set straight from the constructor, with no check that the balance stays
 * within the cap or that the dates are in order.
 */
public class PartnerCurrentCycleModel implements Serializable {
  public final double pointsBalance;
  public final double pointsCap;
  public final UnitType unit;
  public final boolean pointsRedeemed;
  public final String title;
  public final String description;
  public final Date startDate;
  public final Date endDate;
  public final String disclaimer;
  public final PartnerBonusModel bonus;

  public PartnerCurrentCycleModel(double pointsBalance, double pointsCap, UnitType unit, boolean pointsRedeemed,
                                  String title, String description, Date startDate, Date endDate,
                                  String disclaimer, PartnerBonusModel bonus) {
    this.pointsBalance = pointsBalance;
    this.pointsCap = pointsCap;
    this.unit = unit;
    this.pointsRedeemed = pointsRedeemed;
    this.title = title;
    this.description = description;
    this.startDate = startDate;
    this.endDate = endDate;
    this.disclaimer = disclaimer;
    this.bonus = bonus;
  }
}
