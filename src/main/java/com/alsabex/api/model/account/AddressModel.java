/*
 * Immutable, serializable postal address. Gson maps the snake_case JSON keys onto the fields
 * through @SerializedName, and two flags tell whether the address may be edited or shown.
 */
package com.alsabex.api.model.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressModel implements Serializable {

  private static final long serialVersionUID = 1534204800L;

  @SerializedName("floor_no") public final String floorNumber;
  @SerializedName("state") public final String state;
  @SerializedName("hse_blk_tower") public final String blockTowerNumber;
  @SerializedName("street_building_number") public final String streetNumber;
  @SerializedName("unit_no") public final String unitNumber;
  @SerializedName("street_building_name") public final String streetBuildingName;
  @SerializedName("suburb") public final String suburb;
  @SerializedName("city") public final String cityName;
  @SerializedName("zip_code") public final String postalCode;
  @SerializedName("district") public final String districtName;
  public final boolean canEdit;
  public final boolean visible;

  /**
   * Arguments are positional and their order differs from the field order: building fills
   * streetBuildingName and postal fills postalCode. Most parameters are Strings, so swapping two
   * of them still compiles but puts the values in the wrong fields.
   */
  public AddressModel(String building, String unit,
                      String floor, String blockTowerNumber, String city,
                      String districtName, String postal, String suburb, String state,
                      String streetNumber, boolean canEdit, boolean visible) {
    streetBuildingName = building;
    unitNumber = unit;
    floorNumber = floor;
    this.blockTowerNumber = blockTowerNumber;
    cityName = city;
    this.districtName = districtName;
    postalCode = postal;
    this.canEdit = canEdit;
    this.visible = visible;
    this.state = state;
    this.suburb = suburb;
    this.streetNumber = streetNumber;
  }
}
