/*
 * Turns parsed JSON or raw values into a requested Java type by asking an ordered list of type
 * converters in turn. parse chooses a parser by the text's outer brackets and then hands the
 * result to convert. convert returns the first non-null result from a converter that supports the
 * type's raw class, or null if there is none.
 */
package app.alraro;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class Converters {
    /**
     * Converters are checked in insertion order, so an earlier converter that supports a class and
     * returns non-null hides the later ones.
     */
    static List<TypeConverter> converters = new ArrayList<>();

    static {
        converters.add(new SimpleClassConverter());
        converters.add(new EnumConverter());
        converters.add(new DateConverter());
        converters.add(new MapConverter());
        converters.add(new SetConverter());
        converters.add(new CollectionConverter());
        converters.add(new ArrayConverter());
        converters.add(new JavaBeanConverter());
    }

    public static final <T> T convert(Object object, Type type) {
        for (TypeConverter converter : converters) {
            if (converter.supports(TypeUtils.getRawClass(type))) {
                T t = (T) converter.convert(object, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public static final Object parse(String json, Type type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        json = json.trim();
        Object object = null;
        if (json.startsWith("[") && json.endsWith("]")) {
            object = new org.json.alipay.a(json);
        } else if (json.startsWith("{") && json.endsWith("}")) {
            object = new org.json.alipay.b(json);
        } else {
            return convert(json, type);
        }
        return convert(object, type);
    }
}
