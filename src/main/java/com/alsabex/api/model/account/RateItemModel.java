package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.List;

/**
 * One rate line: title, subtitle, an int prefix, a RateModel price and a list of further RateModel
 * entries, all fixed at construction.
 */
public class RateItemModel implements Serializable {
  public final String title;
  public final String subtitle;
  public final int prefix;
  public final RateModel price;
  public final List<RateModel> rateModelList;

  public RateItemModel(String title, String subtitle, int prefix, RateModel price, List<RateModel> rateModelList) {
    this.title = title;
    this.subtitle = subtitle;
    this.prefix = prefix;
    this.price = price;
    this.rateModelList = rateModelList;
  }
}
