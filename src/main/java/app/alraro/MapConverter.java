/*
 * Builds a Map from a JSON object, converting each key and value through Converters to the map's
 * first and second type arguments. supports accepts any Map type; convert gives null for a value
 * that is not a JSON object.
 */
package app.alraro;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A Map from a JSON object, its keys and values converted to the map's type arguments.
 */
class MapConverter implements TypeConverter {

    @Override
    public boolean supports(Class<?> clazz) {
        return Map.class.isAssignableFrom(clazz);
    }

    @Override
    public Object convert(Object value, Type type) {
        if (!(value instanceof JSONObject)) {
            return null;
        }
        Class<?> c = TypeUtils.getRawClass(type);
        // The raw class is instantiated, with a TreeMap passed as the default for sorted map types
        // and a LinkedHashMap for any other.
        Map<Object, Object> map = (Map<Object, Object>) TypeUtils.newInstance(c,
                SortedMap.class.isAssignableFrom(c) ? new TreeMap<>() : new LinkedHashMap<>());
        JSONObject json = (JSONObject) value;
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Keys arrive as JSON strings, so for Map<Integer, String> the key "5" is converted to
            // the Integer 5. Two keys that convert to the same value keep the later entry.
            map.put(Converters.convert(key, TypeUtils.getTypeArgument(type, 0)),
                    Converters.convert(json.opt(key), TypeUtils.getTypeArgument(type, 1)));
        }
        return map;
    }
}
