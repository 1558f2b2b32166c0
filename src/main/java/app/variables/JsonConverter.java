/*
 * Converts between org.json trees and plain Java collections in both directions. On reading,
 * JSONObjects become HashMaps and JSONArrays become ArrayLists recursively, with JSONObject.NULL
 * turned into null. On writing, Maps become JSONObjects and other Iterables become JSONArrays,
 * with null written as JSONObject.NULL. VariableStore parses saved JSON with stringToMap and
 * VariableSaveTask writes it with mapToJsonObject, so nested maps and lists read back as maps and
 * lists.
 */
package app.variables;

import android.text.Editable;

import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public final class JsonConverter {

    public static HashMap stringToMap(String jsonString) {
        if (jsonString == null) {
            return null;
        } else {
            try {
                // Malformed JSON is logged along with its text and gives null instead of throwing.
                return jsonObjectToMap(new JSONObject(jsonString));
            } catch (JSONException e) {
                com.clevertap.android.sdk.Logger.v("Could not parse JSON " + jsonString, e);
                return null;
            }
        }
    }

    public static ArrayList jsonArrayToList(JSONArray array) {
        // Capacity is preset to the array length and every index adds one entry, so element
        // positions are kept.
        ArrayList result = new ArrayList(array.length());

        for (int i = 0; i < array.length(); i++) {
            Object value = array.opt(i);
            // JSONObject.NULL and missing entries both become null elements.
            if (value != null && value != JSONObject.NULL) {
                if (value instanceof JSONObject) {
                    value = jsonObjectToMap((JSONObject) value);
                } else if (value instanceof JSONArray) {
                    value = jsonArrayToList((JSONArray) value);
                } else if (JSONObject.NULL.equals(value)) {
                    value = null;
                }
            } else {
                value = null;
            }

            result.add(value);
        }

        return result;
    }

    /**
     * Null input gives null; the declared JSONException comes from nested maps passed to
     * mapToJsonObject.
     */
    public static JSONArray iterableToJsonArray(Iterable<?> iterable) throws JSONException {
        if (iterable == null) {
            return null;
        } else {
            JSONArray result = new JSONArray();
            Iterator<?> iterator = iterable.iterator();

            while (iterator.hasNext()) {
                Object item = iterator.next();
                if (item instanceof Map) {
                    result.put(mapToJsonObject((Map) item));
                } else if (item instanceof Iterable) {
                    result.put(iterableToJsonArray((Iterable) item));
                } else {
                    // Null items become JSONObject.NULL so their slots stay in the array.
                    Object value = item == null ? JSONObject.NULL : item;
                    result.put(value);
                }
            }

            return result;
        }
    }

    public static HashMap jsonObjectToMap(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        } else {
            Map result = new HashMap();
            Iterator<String> keys = jsonObj.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObj.opt(key);
                // Nested objects and arrays are converted recursively; strings, numbers, booleans
                // and other values stay as org.json returned them.
                if (value != null && value != JSONObject.NULL) {
                    if (value instanceof JSONObject) {
                        value = jsonObjectToMap((JSONObject) value);
                    } else if (value instanceof JSONArray) {
                        value = jsonArrayToList((JSONArray) value);
                    } else if (JSONObject.NULL.equals(value)) {
                        value = null;
                    }
                } else {
                    value = null;
                }

                result.put(key, value);
            }

            // result was created as a HashMap, so this cast holds.
            return (HashMap) result;
        }
    }

    public static JSONObject mapToJsonObject(Map<String, ?> map) throws JSONException {
        if (map == null) {
            return null;
        } else {
            JSONObject result = new JSONObject();

            for (Map.Entry<String, ?> entry : map.entrySet()) {
                String k = entry.getKey();
                Object v = entry.getValue();
                if (v instanceof Map) {
                    v = mapToJsonObject((Map) v);
                } else if (v instanceof Iterable) {
                    v = iterableToJsonArray((Iterable) v);
                } else if (v instanceof Editable) {
                    // Editable text is stored as its String content.
                    v = v.toString();
                } else if (v == null) {
                    // org.json's put removes a key when given a Java null, so JSONObject.NULL
                    // keeps the key with an explicit null.
                    v = JSONObject.NULL;
                }

                result.put(k, v);
            }

            return result;
        }
    }
}
