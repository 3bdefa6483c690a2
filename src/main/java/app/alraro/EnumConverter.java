/*
 * Compares the value's string form with each constant's name exactly, case included. If nothing
 * matches, or the value is null (read as "null"), the result is null.
 */
package app.alraro;

import java.lang.reflect.Type;

/**
 * An enum constant by its name.
 */
class EnumConverter implements TypeConverter {

    @Override
    public boolean supports(Class<?> clazz) {
        return clazz.isEnum();
    }

    @Override
    public Object convert(Object value, Type type) {
        for (Object constant : TypeUtils.getRawClass(type).getEnumConstants()) {
            if (((Enum<?>) constant).name().equals(String.valueOf(value))) {
                return constant;
            }
        }
        return null;
    }
}
