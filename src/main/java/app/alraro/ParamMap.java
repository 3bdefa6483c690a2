package app.alraro;

import java.util.LinkedHashMap;

/**
 * A reply body read as a map; the SDK reads it as ParamMap&lt;String, String&gt;, so every value
 * is a String.
 */
public class ParamMap<K, V> extends LinkedHashMap<K, V> {
}
