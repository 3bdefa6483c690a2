/*
 * Builds a Java array from a JSON array by converting each element to the component type through
 * Converters.convert, which lets nested arrays and generic element types recurse.
 */
package app.alraro;

import org.json.JSONArray;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

/**
 * An array from a JSON array, each item converted to the component type.
 */
class ArrayConverter implements TypeConverter {

    @Override
    public boolean supports(Class<?> clazz) {
        return clazz.isArray();
    }

    @Override
    public Object convert(Object value, Type type) {
        // Any value that is not a JSONArray, null included, converts to null instead of throwing.
        if (!(value instanceof JSONArray)) {
            return null;
        }
        // A generic array type such as List<String>[] keeps its element's type arguments, while a
        // plain class such as int[] gives its component class.
        Type componentType = type instanceof GenericArrayType ? ((GenericArrayType) type).getGenericComponentType()
                : TypeUtils.getRawClass(type).getComponentType();
        JSONArray json = (JSONArray) value;
        Object array = Array.newInstance(TypeUtils.getRawClass(componentType), json.length());
        for (int i = 0; i < json.length(); i++) {
            Array.set(array, i, Converters.convert(json.opt(i), componentType));
        }
        return array;
    }
}
