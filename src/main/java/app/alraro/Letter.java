/*
 * Immutable holder of an envelope string and a body string; the body can be parsed on demand as a
 * JSON object.
 */
package app.alraro;

import android.text.TextUtils;

import org.json.JSONObject;

public final class Letter {

    private final String envelope;
    private final String body;

    public Letter(String env, String body) {
        this.envelope = env;
        this.body = body;
    }

    public String getEnvelope() {
        return envelope;
    }

    public String getBody() {
        return body;
    }

    public JSONObject toJsonObject() {
        // A null or empty body gives null, and so does a body that fails to parse, with the parse
        // error logged.
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        JSONObject jo = null;
        try {
            jo = new JSONObject(body);
        } catch (Exception e) {
            LogUtils.printException(e);
        }
        return jo;
    }

    @Override
    public String toString() {
        return String.format("<Letter envelop=%s body=%s>", envelope, body);
    }
}
