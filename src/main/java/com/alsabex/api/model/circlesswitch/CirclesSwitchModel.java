/*
 * Holds the circles switch banner state as immutable values: whether the upgrade banner is offered
 * and until when, whether the port-in banner is offered, and whether a port-in is pending. Each
 * getter returns its constructor value unchanged.
 */
package com.alsabex.api.model.circlesswitch;

import java.io.Serializable;

public class CirclesSwitchModel implements Serializable {
  private final boolean mUpgradeBannerAvailable;
  /**
   * A raw long; nothing here compares it with the clock or checks it against the upgrade flag.
   */
  private final long mUpgradeBannerAvailableUntil;
  private final boolean mPortInBannerAvailable;
  private final boolean mPortInPending;

  public CirclesSwitchModel(boolean upgradeBannerAvailable, long upgradeBannerAvailableUntil,
                            boolean portInBannerAvailable, boolean portInPending) {
    mUpgradeBannerAvailable = upgradeBannerAvailable;
    mUpgradeBannerAvailableUntil = upgradeBannerAvailableUntil;
    mPortInBannerAvailable = portInBannerAvailable;
    mPortInPending = portInPending;
  }

  public final boolean isUpgradeBannerAvailable() {
    return mUpgradeBannerAvailable;
  }

  public final long getUpgradeBannerAvailableUntil() {
    return mUpgradeBannerAvailableUntil;
  }

  public final boolean isPortInBannerAvailable() {
    return mPortInBannerAvailable;
  }

  public final boolean isPortInPending() {
    return mPortInPending;
  }
}
