/*
 * Converts a value read from JSON to a simple target type. Apart from null and Object targets, the
 * value is first turned into text and then parsed for the target class.
 */
package app.alraro;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

/**
 * Strings, numbers, booleans and characters, and Object, which keeps the value as read.
 */
class SimpleClassConverter implements TypeConverter {
    private static final List<Class<?>> TYPES = Arrays.<Class<?>>asList(Object.class, String.class, CharSequence.class,
            Boolean.class, Character.class, Number.class, Integer.class, Long.class, Double.class, Float.class,
            Short.class, Byte.class, BigDecimal.class, BigInteger.class);

    @Override
    public boolean supports(Class<?> clazz) {
        // Primitives need no entry in the list, because isPrimitive covers int, boolean and the
        // others.
        return clazz.isPrimitive() || TYPES.contains(clazz);
    }

    @Override
    public Object convert(Object value, Type type) {
        Class<?> c = TypeUtils.getRawClass(type);
        // JSONObject.NULL, the JSON null, becomes Java null even for an Object target, since this
        // check comes first.
        if (value == JSONObject.NULL) {
            return null;
        }
        // An Object target keeps the value exactly as it was parsed, for example a JSONObject or
        // an Integer.
        if (value == null || c == Object.class) {
            return value;
        }
        String s = value.toString();
        if (c == String.class || c == CharSequence.class) {
            return s;
        }
        if (c == boolean.class || c == Boolean.class) {
            // Only the text true, in any case, gives true. Values such as 1 or yes give false.
            return Boolean.valueOf(s);
        }
        if (c == char.class || c == Character.class) {
            // Only the first character is kept: abc gives a, and an empty string gives null.
            return s.isEmpty() ? null : s.charAt(0);
        }
        BigDecimal n;
        try {
            // Parsing through BigDecimal lets 12.7 or an exponent form serve any numeric target.
            // Text that does not parse gives null.
            n = new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        if (c == int.class || c == Integer.class) {
            // Narrowing drops the fraction and keeps only the low-order bits. For example, 12.7
            // gives 12, and a value beyond the int range wraps.
            return n.intValue();
        } else if (c == long.class || c == Long.class) {
            return n.longValue();
        } else if (c == double.class || c == Double.class) {
            return n.doubleValue();
        } else if (c == float.class || c == Float.class) {
            return n.floatValue();
        } else if (c == short.class || c == Short.class) {
            return n.shortValue();
        } else if (c == byte.class || c == Byte.class) {
            return n.byteValue();
        } else if (c == BigInteger.class) {
            return n.toBigInteger();
        }
        // Number and BigDecimal targets get the BigDecimal itself.
        return n;
    }
}
