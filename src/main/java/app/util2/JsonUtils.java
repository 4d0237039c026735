package app.util2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonUtils provides json helper utilities
 */
public class JsonUtils {
    /**
     * @param key
     * @return the json string or null, if the key is not set or the value is null.
     * @throws JSONException
     */
    public static String getOptString(JSONObject json, String key) throws JSONException {
        // A missing key and an explicit JSON null both give null, and only other values reach
        // getString.
        return json.has(key) ? (json.isNull(key) ? null : json.getString(key)) : null;
    }
}
