/*
 * Callable whose kind picks one of two jobs on target. Kind 0 treats target as a VariableStore:
 * its variables map is turned into a JSON string through JsonConverter and written to preferences
 * under the config-derived variablesKey, the key that readSavedVariables reads back. Any other
 * kind casts target to Firebase's DefaultHeartBeatController and registers a heartbeat. Both jobs
 * return null; VariableUpdateHandler submits kind 0 to CleverTap's IO executor.
 */
package app.variables;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Map;
import java.util.concurrent.Callable;

import preferences.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

public final class VariableSaveTask implements Callable {
    public final int kind;
    public final Object target;

    public VariableSaveTask(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                VariableStore store = (VariableStore) this.target;
                com.clevertap.android.sdk.Logger.v("Saving variables");
                // Reads the store's map when the task runs, not when it was submitted, so an
                // update made in between is what gets saved.
                Map<String, Object> variables = store.variables;
                String json;
                if (variables != null) {
                    try {
                        /* converts the variables to a JSON string */
                        JSONObject object = JsonConverter.mapToJsonObject(variables);
                        // object is non-null here because variables is, so the New Relic
                        // instrumented toString is the path taken.
                        json = !(object instanceof JSONObject) ? object.toString()
                                : JSONObjectInstrumentation.toString(object);
                    } catch (JSONException e) {
                        variables.toString();
                        com.clevertap.android.sdk.Logger.v("Could not convert variables to JSON " + variables, e);
                        // A map that org.json rejects is logged and saved as null JSON.
                        json = null;
                    }
                } else {
                    // A null map is also saved as null.
                    json = null;
                }

                com.clevertap.android.sdk.Logger.v("Saving variables JSON " + json);
                String tag = PreferenceStore.keyFor(store.config, "variablesKey");

                try {
                    /* Store variables to shared preferences */
                    PreferenceStore.putString(store.context, tag, json);
                } catch (Throwable t) {
                    // Write failures are printed and swallowed; the task still returns null.
                    t.printStackTrace();
                }

                return null;
            }
            default: {
                // Firebase's heart-beat controller stores one heart beat: now, with its user agent.
                ((com.google.firebase.heartbeatinfo.DefaultHeartBeatController) this.target).registerHeartBeat();
                return null;
            }
        }
    }
}
