/*
 * Applies incoming variable diffs to a VariableStore, or falls back to the saved variables when no
 * diffs arrive. applyDiffs turns the JSONObject into maps and expands dotted keys into nested
 * maps. Then, under the store's lock, it updates the store, submits a kind-0 VariableSaveTask to
 * CleverTap's IO executor and calls notifyChanged. loadFallback loads stored variables only while
 * loaded is false, and both paths set loaded, so saved values never replace diffs that were
 * already applied.
 */
package app.variables;

import com.clevertap.android.sdk.task.CTExecutorFactory;

import tasks.IndexedFunctionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public final class VariableUpdateHandler {
    public boolean loaded = false;
    public final ArrayList pendingDiffs = new ArrayList();
    public final ArrayList pendingCallbacks = new ArrayList();
    public final VariableStore store;

    public VariableUpdateHandler(VariableStore store) {
        // Installs this handler, wrapped in IndexedFunctionAdapter, as the store's saveCallback,
        // under the same store lock that notifyChanged takes.
        IndexedFunctionAdapter callback = new IndexedFunctionAdapter(3, this);
        this.store = store;
        synchronized (store) {
            store.saveCallback = callback;
        }
    }

    public final void applyDiffs(JSONObject diffs) {
        Objects.toString(diffs);
        com.clevertap.android.sdk.Logger.v("Applying variable diffs " + diffs);
        int i;

        // A null diff object counts as no diffs: stored variables load instead, if nothing has
        // loaded yet.
        if (diffs == null) {
            this.loadFallback();
            return;
        }
        // Set before the update so a later loadFallback cannot replace these values with stored
        // ones.
        this.loaded = true;
        HashMap mappedDiffs = JsonConverter.jsonObjectToMap(diffs);
        String[] nodes = new String[0];
        HashMap hashMap = new HashMap();

        // Dotted keys are expanded into nested maps
        label:
        for (Map.Entry entry : ((Map<String, Object>) mappedDiffs).entrySet()) {
            String key = (String) entry.getKey();
            // Example: {"a.b":1, "a.c":2} becomes {a:{b:1, c:2}}; the first key creates map a, and
            // the second finds it and adds c.
            if (key.contains(".")) {
                i = 0;
                try {
                    // split drops trailing empty strings, so a key "a." stores its value directly
                    // under "a".
                    nodes = key.split("\\.");
                } catch (Throwable t) {
                    t.printStackTrace();
                    nodes = new String[0];
                }
                int lastNode = nodes.length - 1;
                Map accessVailue = hashMap;
                Object value;
                while (true) {
                    if (i >= nodes.length)
                        continue label;
                    String part = nodes[i];
                    if (i == lastNode)
                        accessVailue.put(part, entry.getValue());
                    else {
                        value = accessVailue.get(nodes[i]);
                        if (value instanceof Map) {
                            Map submap = (Map) value;
                            accessVailue = submap;
                        } else {
                            // A value already at this node that is not a map is replaced by a new
                            // map.
                            Map submap = new HashMap();
                            accessVailue.put(part, submap);
                            accessVailue = submap;
                        }
                    }
                    i++;
                }
            }
            // Plain keys are stored as given. Because map iteration order is not fixed, a plain
            // key may overwrite, or be overwritten by, a map built from a dotted key with the same
            // first part.
            hashMap.put(entry.getKey(), entry.getValue());
        }
        VariableStore vStore = this.store;
        synchronized (vStore) {
            vStore.updateVariables(hashMap);
            // The save runs asynchronously and reads store.variables when it runs.
            CTExecutorFactory.executors(vStore.config).ioTask().submit("VarCache#saveDiffsAsync", new VariableSaveTask(0, vStore));
            vStore.notifyChanged();
        }
    }

    public final void loadFallback() {
        // Only the first fallback before any diffs reads storage; later calls return at once.
        if (!Boolean.valueOf(this.loaded)) {
            this.loaded = true;
            VariableStore variableStore = this.store;
            synchronized (variableStore) {
                variableStore.loadVariables();
                variableStore.notifyChanged();
            }
        }
    }
}
