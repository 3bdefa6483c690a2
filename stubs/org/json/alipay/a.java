package org.json.alipay;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for the Alipay SDK's JSON array (its obfuscated name kept): Android's org.json
 * JSONArray read from text, failing with an unchecked IllegalArgumentException.
 */
public class a extends JSONArray {
    public a(String json) {
        try {
            JSONArray source = new JSONArray(json);
            for (int i = 0; i < source.length(); i++) {
                put(source.get(i));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
