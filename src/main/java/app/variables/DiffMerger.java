/*
 * Recursively overlays a diff on a defaults value and returns the result without writing to either
 * input. A non-null scalar on either side makes the diff win outright. When both sides are Maps,
 * the result is a new HashMap: default keys the diff lacks are copied, and each diff key is merged
 * again, so diff values override defaults and null diff values fall back to them. VariableStore
 * uses it to combine its defaults with loaded variables.
 */
package app.variables;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class DiffMerger {

    public static Object merge(Object defaults, Object diff) {
        // A null diff returns defaults itself, not a copy.
        if (diff == null) {
            return defaults;
        } else {
            Object outcome;
            if (diff instanceof Number) {
                outcome = diff;
            } else if (diff instanceof Boolean) {
                outcome = diff;
            } else if (diff instanceof String) {
                outcome = diff;
            } else if (diff instanceof Character) {
                outcome = diff;
            } else if (defaults instanceof Number) {
                outcome = diff;
            } else if (defaults instanceof Boolean) {
                outcome = diff;
            } else if (defaults instanceof String) {
                outcome = diff;
            } else if (defaults instanceof Character) {
                outcome = diff;
            } else {
                // From here diff must be a Map or an Iterable, or this cast throws
                // ClassCastException.
                Map diffMap = diff instanceof Map ? (Map) diff : null;
                Iterable diffKeys = diff instanceof Map ? diffMap.keySet() : (Iterable) diff;
                Map defaultsMap = defaults instanceof Map ? (Map) defaults : null;
                Iterable defaultKeys = defaults instanceof Map ? defaultsMap.keySet() : (Iterable) defaults;
                if (defaults instanceof Map || diff instanceof Map) {
                    Map result = new HashMap();
                    // Copies the defaults whose key is missing or null in the diff; keys the diff
                    // holds are left to the next loop.
                    if (defaultKeys != null) {
                        Iterator defaultKeyIterator = defaultKeys.iterator();

                        while (defaultKeyIterator.hasNext()) {
                            Object key = defaultKeyIterator.next();
                            if (diffMap != null && defaultsMap != null) {
                                Object currentValue = diffMap.get(key);
                                Object defaultValue = defaultsMap.get(key);
                                if (currentValue == null && defaultValue != null) {
                                    result.put(key, defaultValue);
                                }
                            }
                        }
                    }

                    // Example: defaults {a:1, b:{c:2, d:3}} and diff {b:{c:5}} give {a:1, b:{c:5,
                    // d:3}}. Here a comes from the loop above, and b recurses, where d is copied
                    // and c takes the diff's 5.
                    Iterator diffKeyIterator = diffKeys.iterator();

                    while (diffKeyIterator.hasNext()) {
                        Object n = diffKeyIterator.next();
                        Object currentValue = diffMap != null ? diffMap.get(n) : null;
                        Object defaultValue = defaultsMap != null ? defaultsMap.get(n) : null;
                        Object merged = merge(defaultValue, currentValue);
                        result.put(n, merged);
                    }

                    outcome = result;
                } else {
                    // Two collections that are not maps, such as two lists, merge to null.
                    outcome = null;
                }
            }

            return outcome;
        }
    }
}
