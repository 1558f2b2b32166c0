package com.alsabex.api.model.account;

/**
 * Notification kinds, named in lowercase with underscores as the constants stand.
 */
public enum NotificationType {
  data_warning, roam_warning, cap_roaming_data, bonus_data, boost_added, personal_info_updated, port_in_success, port_in_failure
}
