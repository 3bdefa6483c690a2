/*
 * Fills a new bean from a JSON object by reflection. It walks the bean's class and then each
 * superclass, stopping before Object, and converts each field's key through Converters to the
 * field's generic type. supports accepts every class, and convert gives null for any value that is
 * not a JSON object.
 */
package app.alraro;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * A bean from a JSON object: a new instance whose fields, its superclasses' too, take the values
 * of the keys named like them.
 */
class JavaBeanConverter implements TypeConverter {

    @Override
    public boolean supports(Class<?> clazz) {
        return true;
    }

    @Override
    public Object convert(Object value, Type type) {
        if (!(value instanceof JSONObject)) {
            return null;
        }
        JSONObject json = (JSONObject) value;
        Object bean = TypeUtils.newInstance(TypeUtils.getRawClass(type));
        // If no instance can be made, bean is null, the loop never runs and null is returned.
        for (Class<?> c = TypeUtils.getRawClass(type); bean != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static and transient fields are skipped. A null conversion result leaves the
                // field as the constructor set it.
                Object fieldValue = (field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 ? null
                        : Converters.convert(json.opt(field.getName()), field.getGenericType());
                if (fieldValue == null) {
                    continue;
                }
                // Needed to write private fields. A name declared in both a class and its
                // superclass is set in both, from the same key.
                field.setAccessible(true);
                try {
                    field.set(bean, fieldValue);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return bean;
    }
}
