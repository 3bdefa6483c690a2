package app.alraro;

import org.json.JSONArray;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A Collection from a JSON array, each item converted to the collection's type argument.
 */
class CollectionConverter implements TypeConverter {

    @Override
    public boolean supports(Class<?> clazz) {
        return Collection.class.isAssignableFrom(clazz);
    }

    @Override
    public Object convert(Object value, Type type) {
        // Anything but a JSON array gives null, not an empty collection.
        if (!(value instanceof JSONArray)) {
            return null;
        }
        Class<?> c = TypeUtils.getRawClass(type);
        // TypeUtils makes the instance; newCollection's ArrayList is passed as its second
        // argument.
        Collection<Object> items = (Collection<Object>) TypeUtils.newInstance(c, newCollection(c));
        JSONArray array = (JSONArray) value;
        for (int i = 0; i < array.length(); i++) {
            // Items keep array order, each converted to the first type argument; an empty array
            // gives an empty collection.
            items.add(Converters.convert(array.opt(i), TypeUtils.getTypeArgument(type, 0)));
        }
        return items;
    }

    /** The collection made for an interface or abstract type. */
    Collection<Object> newCollection(Class<?> clazz) {
        return new ArrayList<>();
    }
}
