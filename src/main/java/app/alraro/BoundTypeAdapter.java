/*
 * A Gson TypeAdapter that reads through a supplied JsonDeserializer and writes through a supplied
 * JsonSerializer, converting through a JsonElement tree, whenever each one is set. When one is
 * missing, that direction goes to the next adapter Gson offers after the skipPast factory. That
 * fallback is looked up on first use and then cached. Nested values that the serializer or
 * deserializer asks for are converted by the same Gson instance through an inner context.
 */
package app.alraro;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Uses the given serializer and deserializer where they are set, and otherwise falls back to the
 * next matching adapter of the {@link Gson} instance.
 *
 * @param <T> The Java type handled by this adapter.
 */
public final class BoundTypeAdapter<T> extends TypeAdapter<T> {
    private final JsonSerializer<T> serializer;
    private final JsonDeserializer<T> deserializer;
    final Gson gson;
    private final TypeToken<T> typeToken;
    private final TypeAdapterFactory skipPast;
    private final BoundTypeAdapter<T>.AdapterContext contextHelper = new AdapterContext();
    private TypeAdapter<T> delegate;

    public BoundTypeAdapter(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.skipPast = skipPast;
    }

    /**
     * Looks the fallback up only once and caches it; passing skipPast makes Gson search past that
     * factory instead of returning it again.
     */
    private TypeAdapter<T> getDelegate() {
        TypeAdapter<T> d = this.delegate;
        return d != null
                ? d
                : (this.delegate = this.gson.getDelegateAdapter(skipPast, typeToken));
    }

    @Override
    public T read(JsonReader reader) throws IOException {
        if (this.deserializer == null)
            return getDelegate().read(reader);

        // The whole value is parsed into a tree first because the deserializer works on
        // JsonElement; a JSON null yields null without calling the deserializer.
        JsonElement value = Streams.parse(reader);
        return value.isJsonNull() ? null : this.deserializer.deserialize(value, this.typeToken.getType(), contextHelper);
    }

    @Override
    public void write(JsonWriter writer, T value) throws IOException {
        if (this.serializer == null) {
            getDelegate().write(writer, value);
            return;
        }

        // Null values are written as JSON null directly, so the serializer is never called with
        // null.
        if (value == null)
            writer.nullValue();
        else
            Streams.write(this.serializer.serialize(value, this.typeToken.getType(), this.contextHelper), writer);
    }

    /**
     * Both context roles go back to the full Gson instance, so a nested value is converted by
     * whatever adapter Gson picks for it, possibly this one again.
     */
    private final class AdapterContext implements JsonSerializationContext, JsonDeserializationContext {
        @Override public JsonElement serialize(Object src) { return gson.toJsonTree(src); }

        @Override public JsonElement serialize(Object src, Type typeOfSrc) { return gson.toJsonTree(src, typeOfSrc); }

        @Override public <R> R deserialize(JsonElement json, Type typeOfT) { return gson.fromJson(json, typeOfT); }
    }
}
