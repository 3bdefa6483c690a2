package app.alraro;

import java.lang.reflect.Type;

/**
 * Turns a value read from JSON (org.json's JSONObject, JSONArray, String, Number, Boolean or NULL)
 * into the given type; null when it can't.
 */
interface TypeConverter {
    /**
     * True when convert can build values of this class.
     */
    boolean supports(Class<?> clazz);

    Object convert(Object value, Type type);
}
