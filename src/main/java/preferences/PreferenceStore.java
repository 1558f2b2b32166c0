/*
 * Wraps one SharedPreferences file, opened once in the constructor, and sends every typed write
 * through the static save, which either commits or applies. The set, put and putValue aliases all
 * end in the same few put methods, so any name a caller picks writes the same key. Only putString
 * and clear choose commit; the boolean, int and long writes always apply. The static helpers work
 * on the app's default preferences file without an instance, and keyFor scopes a key to a
 * CleverTap account.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

/**
 * A named SharedPreferences file with typed getters and setters; the subclasses add their keys.
 * Every write is applied, or committed at once where the caller passes commit = true.
 */
public class PreferenceStore {
    public final Context context;
    public final String prefName;
    private final SharedPreferences preferences;

    public PreferenceStore(Context context, String prefName, boolean multiProcess) {
        // Keeping the application context means the store does not hold on to an activity; a
        // context whose application context is null is kept as given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefName = prefName;
        // AppPreferences passes false here, so its file opens with MODE_PRIVATE.
        this.preferences = this.context.getSharedPreferences(prefName,
                multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return context;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public String getString(String key) {
        // A missing key reads as the empty string rather than null.
        return preferences.getString(key, "");
    }

    /** The stored text, or defaultValue; this store keeps every value in plain text, so secure changes nothing. */
    public String getString(String key, String defaultValue, boolean secure) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value, boolean commit) {
        save(preferences.edit().putString(key, value), commit);
    }

    public void setString(String key, String value, boolean commit) {
        putString(key, value, commit);
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        save(preferences.edit().putBoolean(key, value), false);
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void putValue(String key, boolean value) {
        putBoolean(key, value);
    }

    public int getInt(String key) {
        // A missing key reads as 0.
        return preferences.getInt(key, 0);
    }

    /**
     * The int and long writers take the value first and the key second, the reverse of the string
     * and boolean writers, so argument order matters when editing callers.
     */
    public void putInt(int value, String key) {
        save(preferences.edit().putInt(key, value), false);
    }

    public void setInt(int value, String key) {
        putInt(value, key);
    }

    public void put(int value, String key) {
        putInt(value, key);
    }

    public long getLong(String key) {
        // A missing key reads as 0.
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(long value, String key) {
        save(preferences.edit().putLong(key, value), false);
    }

    public void setLong(long value, String key) {
        putLong(value, key);
    }

    public void clear() {
        // Clearing always commits, so the file is already empty on disk when this returns,
        // whatever the caller's other writes chose.
        save(preferences.edit().clear(), true);
    }

    /**
     * commit writes to disk before returning and its boolean result is dropped; apply updates
     * memory at once and writes to disk in the background.
     */
    public static void save(SharedPreferences.Editor editor, boolean commit) {
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /** The app's default preferences file when name is null, else the named one. */
    public static SharedPreferences getPreferences(Context context, String name) {
        return name == null ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A key scoped to one CleverTap account, so that two accounts keep apart. */
    public static String keyFor(CleverTapInstanceConfig config, String key) {
        // For example, key "token" with account id "A1" gives "token:A1".
        return key + ":" + config.getAccountId();
    }

    public static String getString(Context context, String key, String defaultValue) {
        // Reads the default preferences file, not any instance's named file.
        return getPreferences(context, null).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // Applies, so the value is readable at once but reaches disk later.
        save(getPreferences(context, null).edit().putString(key, value), false);
    }
}
