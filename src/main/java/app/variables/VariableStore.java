/*
 * Keeps the variables map, its merge with the defaults, and the save callback for one CleverTap
 * config. loadVariables reads the saved JSON from preferences, parses it with JsonConverter and
 * passes it to updateVariables, which replaces variables and recomputes merged with DiffMerger.
 * notifyChanged runs the saveCallback that VariableUpdateHandler installs. The handler calls these
 * methods while holding the store's monitor, the same lock the synchronized methods take.
 */
package app.variables;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.CleverTapInstanceConfig;

import java.util.concurrent.ConcurrentHashMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import preferences.PreferenceStore;

public final class VariableStore {
    public final Context context;
    /**
     * Set by VariableUpdateHandler's constructor; while it is null, notifyChanged does nothing.
     */
    public Runnable saveCallback = null;
    public final CleverTapInstanceConfig config;
    public Map<String, Object> variables = new HashMap<>();

    /**
     * defaults overlaid by variables, recomputed on each non-null update.
     */
    public Object merged = null;
    public final HashMap defaults = new HashMap();
    public final ConcurrentHashMap listeners = new ConcurrentHashMap();

    public VariableStore(Context context, CleverTapInstanceConfig config) {
        super();
        new HashMap<>();
        this.context = context;
        this.config = config;
    }

    public final void updateVariables(HashMap variables) {
        Objects.toString(variables);
        com.clevertap.android.sdk.Logger.v("Updating variables " + variables);
        // A null map leaves variables and merged unchanged.
        if (variables != null) {
            /*Update variables */
            this.variables = variables;

            /* Merge the defaults with the new variables */
            merged = DiffMerger.merge(defaults, variables);

            Objects.toString(merged);
            com.clevertap.android.sdk.Logger.v("Merged variables " + merged);

            // Iterates over a copy of the keys so listeners can change during the pass; a name
            // removed in between reads back null and is skipped.
            for (Iterator iterator = new HashMap(listeners).keySet().iterator(); iterator.hasNext();) {
                String name = (String) iterator.next();
                Variable variable = (Variable) listeners.get(name);
                if (variable == null) {
                    continue;
                }
                synchronized (variable) {
                    // A Variable holds no value of its own, so merged has nothing to update in it.
                }
            }
        }
    }

    public final String readSavedVariables() {
        String key = PreferenceStore.keyFor(this.config, "variablesKey");
        // With nothing saved, the default "{}" parses to an empty map, so variables becomes empty
        // and merged holds only the non-null defaults.
        String stored = PreferenceStore.getString(this.context, key, "{}");


        com.clevertap.android.sdk.Logger.v("Read saved variables " + stored);

        return stored;
    }

    /**
     * Unparsable saved JSON gives null, which updateVariables ignores. Any other exception is
     * logged.
     */
    public final synchronized void loadVariables() {
        // updateVariables runs inside the try, so its failures are logged here too.
        try {
            String jsonStored = readSavedVariables();
            HashMap storedVariables = JsonConverter.stringToMap(jsonStored);
            this.updateVariables(storedVariables);
        } catch (Exception e) {
            int logLevel = CleverTapAPI.getDebugLevel();
            com.clevertap.android.sdk.Logger.v("Could not load saved variables: " + e);
        }
    }

    public final synchronized void notifyChanged() {
        Runnable callback = this.saveCallback;
        if (callback != null) {
            callback.run();
        }

    }
}
