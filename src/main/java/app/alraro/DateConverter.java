/*
 * Chooses the reading by the value's form. A Number, or a string made only of digits, is taken as
 * epoch milliseconds; anything else is parsed with the pattern. A string that does not parse gives
 * null.
 */
package app.alraro;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A Date from milliseconds since 1970 or from "yyyy-MM-dd HH:mm:ss".
 */
class DateConverter implements TypeConverter {

    @Override
    public boolean supports(Class<?> clazz) {
        return clazz == Date.class;
    }

    @Override
    public Object convert(Object value, Type type) {
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        // A null value becomes "null" here, which fails the pattern and so gives null.
        String s = String.valueOf(value);
        try {
            // The pattern is parsed in the device's default time zone.
            return s.matches("\\d+") ? new Date(Long.parseLong(s)) : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
        } catch (ParseException e) {
            return null;
        }
    }
}
