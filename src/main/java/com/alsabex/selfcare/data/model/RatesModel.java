/*
 * An immutable holder for the rates screen: two numeric codes, prefix and provider text, and four
 * rate containers, each of which may be null.
 */
package com.alsabex.selfcare.data.model;

import com.alsabex.api.model.account.RateContainerModel;

import java.io.Serializable;

/** The rates screen: the plan's codes and its four rate categories, any of which may be null. */
public class RatesModel implements Serializable {
  public final int code;
  public final int planId;
  public final String prefix;
  public final String providers;
  public final RateContainerModel gentwoRates;
  public final RateContainerModel idd002Rates;
  public final RateContainerModel idd021Rates;
  public final RateContainerModel roamingRates;

  /**
   * The arguments are stored as given, with no null or range checks.
   */
  public RatesModel(int code, int planId, String prefix, String providers, RateContainerModel gentwoRates,
                    RateContainerModel idd002Rates, RateContainerModel idd021Rates, RateContainerModel roamingRates) {
    this.code = code;
    this.planId = planId;
    this.prefix = prefix;
    this.providers = providers;
    this.gentwoRates = gentwoRates;
    this.idd002Rates = idd002Rates;
    this.idd021Rates = idd021Rates;
    this.roamingRates = roamingRates;
  }
}
