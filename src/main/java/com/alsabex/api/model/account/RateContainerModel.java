package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.List;

/**
 * A titled group of rates: title, description and the RateItemModel list, stored as the given
 * reference.
 */
public class RateContainerModel implements Serializable {
  public final String title;
  public final String description;
  public final List<RateItemModel> rateItemModelList;

  public RateContainerModel(String title, String description, List<RateItemModel> rateItemModelList) {
    this.title = title;
    this.description = description;
    this.rateItemModelList = rateItemModelList;
  }
}
