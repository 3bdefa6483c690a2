package app.alraro;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class TypeUtils {

    /**
     * The erasure of a type: List<String> gives List; a type variable or wildcard gives Object.
     */
    static Class<?> getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return getRawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            // The empty array exists only for its class, e.g. List<String>[] gives List[].class.
            return Array.newInstance(getRawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        return Object.class;
    }

    /** The type argument at {@code index}, or Object when the type has none. */
    static Type getTypeArgument(Type type, int index) {
        // An index past the arguments throws; any index on a non-parameterized type gives Object.
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[index]
                : Object.class;
    }

    /** A new instance of a concrete class; {@code ifAbstract} for an interface or abstract class. */
    static Object newInstance(Class<?> clazz, Object ifAbstract) {
        return clazz.isInterface() || Modifier.isAbstract(clazz.getModifiers()) ? ifAbstract : newInstance(clazz);
    }

    /** A new instance through the class's no-argument constructor, or null when it has none. */
    static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            // Lets private constructors be used too.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
