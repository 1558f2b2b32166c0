package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * A lockdown notice's title and description. Its enabled flag is private, read only through
 * isEnabled, and fixed at construction.
 */
public class LockdownModel implements Serializable {
  public final String title;
  public final String description;
  private final boolean mEnabled;

  public LockdownModel(String title, String description, boolean enabled) {
    this.title = title;
    this.description = description;
    mEnabled = enabled;
  }

  public final boolean isEnabled() {
    return mEnabled;
  }
}
