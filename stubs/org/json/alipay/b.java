package org.json.alipay;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in for the Alipay SDK's JSON object (its obfuscated name kept): Android's org.json
 * JSONObject read from text, failing with an unchecked IllegalArgumentException.
 */
public class b extends JSONObject {
    public b(String json) {
        try {
            JSONObject source = new JSONObject(json);
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(key, source.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
