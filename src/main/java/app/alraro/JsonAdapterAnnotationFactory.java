/*
 * Turns a @JsonAdapter annotation into the TypeAdapter Gson uses for a type. The annotation's
 * class is instantiated through the given ConstructorConstructor and then tested in a fixed order.
 * A TypeAdapter is used as it is; a TypeAdapterFactory is asked for the type; a serializer or
 * deserializer is wrapped in BoundTypeAdapter. Any other class is rejected with
 * IllegalArgumentException.
 */
package app.alraro;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;

/**
 * Builds the adapter a {@link JsonAdapter} annotation names: a TypeAdapter, a TypeAdapterFactory,
 * or a JsonSerializer and/or JsonDeserializer (bound through BoundTypeAdapter).
 */
public final class JsonAdapterAnnotationFactory {

    @SuppressWarnings({"unchecked", "rawtypes"})
    TypeAdapter<?> getTypeAdapter(ConstructorConstructor constructorConstructor, Gson gson,
                                  TypeToken<?> type, JsonAdapter annotation) {
        Object instance = constructorConstructor.get(TypeToken.get(annotation.value())).construct();
        TypeAdapter<?> adapter;
        if (instance instanceof TypeAdapter) {
            adapter = (TypeAdapter<?>) instance;
        } else if (instance instanceof TypeAdapterFactory) {
            // A factory may return null for this type; that null is returned as it is, with no
            // null-safe wrap.
            adapter = ((TypeAdapterFactory) instance).create(gson, type);
        } else if (instance instanceof JsonSerializer || instance instanceof JsonDeserializer) {
            // A class implementing both interfaces fills both slots. One implementing only
            // JsonSerializer leaves the deserializer slot null, and the reverse.
            adapter = new BoundTypeAdapter(instance instanceof JsonSerializer ? (JsonSerializer) instance : null,
                    instance instanceof JsonDeserializer ? (JsonDeserializer) instance : null, gson, type, null);
        } else {
            throw new IllegalArgumentException("@JsonAdapter value must be an adapter, a factory, a serializer or a deserializer: "
                    + instance.getClass().getName());
        }
        // With nullSafe set, the adapter is wrapped so that Java null writes as JSON null and JSON
        // null reads as null without reaching the adapter.
        return adapter != null && annotation.nullSafe() ? adapter.nullSafe() : adapter;
    }
}
