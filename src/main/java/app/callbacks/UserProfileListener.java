/*
 * Callbacks that report user profile changes: a loaded profile with its request result, attribute
 * maps to apply, clearing, status codes and single key values.
 */
package app.callbacks;

import transport.TransportResult;

import com.alsabex.api.model.account.UserProfileModel;

import java.util.Map;

public interface UserProfileListener {

    void applyAttributes(Map<String, Object> attributes);

    void clearProfile();

    void onProfileLoaded(TransportResult result, UserProfileModel profile);

    void onStatusChanged(int status);

    void onValueSet(Object value, String key);
}
