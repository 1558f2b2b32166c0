package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.List;

public class RateContainerModel implements Serializable {
  public final String title;
  public final String subtitle;
  public final List<RateItemModel> rateItemModelList;

  public RateContainerModel(String title, String subtitle, List<RateItemModel> rateItemModelList) {
    this.title = title;
    this.subtitle = subtitle;
    this.rateItemModelList = rateItemModelList;
  }
}
