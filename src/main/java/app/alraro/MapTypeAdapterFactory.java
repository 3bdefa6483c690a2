/*
 * Gson factory that builds adapters for any Map type. create resolves the key and value types and
 * picks an adapter for each, with Boolean keys getting Gson's built-in boolean adapter. It then
 * builds a MapAdapter with a constructor for the concrete map class. Reading accepts either a JSON
 * object, whose names become keys, or an array of [key, value] pairs, and a repeated key raises
 * DuplicateKeyException. Writing produces an object unless complexMapKeySerialization is on and
 * some key serialises to an array or object; then it writes an array of pairs.
 */
package app.alraro;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Streams;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MapTypeAdapterFactory implements TypeAdapterFactory {
    private final ConstructorConstructor constructorConstructor;
    /**
     * When false, keys are written with String.valueOf and the key adapter is not used for
     * writing. When true, each key goes through the key adapter first.
     */
    final boolean complexMapKeySerialization;

    public MapTypeAdapterFactory(ConstructorConstructor constructorConstructor, boolean complexMapKeySerialization) {
        this.constructorConstructor = constructorConstructor;
        this.complexMapKeySerialization = complexMapKeySerialization;
    }

    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Type runtimeType = type.getType();
        // Returning null for non-map types tells Gson this factory does not handle them, so Gson
        // tries the next factory.
        if (Map.class.isAssignableFrom(type.getRawType())) {
            Type[] keyAndValueTypes = $Gson$Types.getMapKeyAndValueTypes(runtimeType, $Gson$Types.getRawType(runtimeType));
            return new MapAdapter(gson, keyAndValueTypes[0], getKeyTypeAdapter(gson, keyAndValueTypes[0]), keyAndValueTypes[1], gson.getAdapter(TypeToken.get(keyAndValueTypes[1])), this.constructorConstructor.get(type));
        }
        return null;
    }

    private TypeAdapter<?> getKeyTypeAdapter(Gson context, Type keyType) {
        TypeAdapter<?> keyAdapter;
        // TypeAdapters.BOOLEAN also parses a JSON string, so object names such as "true" read back
        // as Boolean keys.
        if (keyType == Boolean.TYPE || keyType == Boolean.class) {
            keyAdapter = TypeAdapters.BOOLEAN;
        } else {
            keyAdapter = context.getAdapter(TypeToken.get(keyType));
        }
        return keyAdapter;
    }

    private final class MapAdapter<K, V> extends TypeAdapter<Map<K, V>> {
        private final ObjectConstructor<? extends Map<K, V>> constructor;
        private final TypeAdapter<K> keyAdapter;
        private final TypeAdapter<V> valueAdapter;

        public MapAdapter(Gson context, Type keyType, TypeAdapter<K> keyTypeAdapter, Type valueType, TypeAdapter<V> valueTypeAdapter, ObjectConstructor<? extends Map<K, V>> constructor) {
            // The wrappers let each key and value be written with the adapter for its runtime
            // type, not only the declared type.
            this.keyAdapter = new TypeAdapterRuntimeTypeWrapper(context, keyTypeAdapter, keyType);
            this.valueAdapter = new TypeAdapterRuntimeTypeWrapper(context, valueTypeAdapter, valueType);
            this.constructor = constructor;
        }

        /**
         * Turns a primitive or null key tree into an object name. For example, the number 1.5
         * gives "1.5", true gives "true", and JSON null gives "null". Array and object keys do not
         * reach here, because write switches to the pair form when it sees one.
         */
        private String keyToString(JsonElement keyElement) {
            if (keyElement.isJsonPrimitive()) {
                JsonPrimitive primitive = keyElement.getAsJsonPrimitive();
                if (primitive.isNumber()) {
                    return String.valueOf(primitive.getAsNumber());
                }
                if (primitive.isBoolean()) {
                    return Boolean.toString(primitive.getAsBoolean());
                }
                if (primitive.isString()) {
                    return primitive.getAsString();
                }
                throw new AssertionError();
            } else if (keyElement.isJsonNull()) {
                return "null";
            } else {
                throw new AssertionError();
            }
        }

        @Override
        public Map<K, V> read(JsonReader jsonReader) throws IOException {
            // A JSON null gives a null map, not an empty one.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            Map<K, V> map = this.constructor.construct();
            // Pair form, for example [[k1,v1],[k2,v2]]; each pair is read as its own inner array.
            if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    jsonReader.beginArray();
                    K key = this.keyAdapter.read(jsonReader);
                    V value = this.valueAdapter.read(jsonReader);
                    // put returns the previous value, so a non-null result means the key was
                    // already present.
                    if (map.put(key, value) != null) {
                        throw new DuplicateKeyException("duplicate key: " + key);
                    }
                    jsonReader.endArray();
                }
                jsonReader.endArray();
            } else {
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    // promoteNameToValue makes the next property name readable as a value, so the
                    // key adapter can parse it. For example, the name "42" read by an Integer
                    // adapter gives 42.
                    JsonReaderInternalAccess.INSTANCE.promoteNameToValue(jsonReader);
                    K key = this.keyAdapter.read(jsonReader);
                    V value = this.valueAdapter.read(jsonReader);
                    if (map.put(key, value) != null) {
                        throw new DuplicateKeyException("duplicate key: " + key);
                    }
                }
                jsonReader.endObject();
            }
            return map;
        }

        @Override
        public void write(JsonWriter out, Map<K, V> map) throws IOException {
            if (map == null) {
                out.nullValue();
            } else if (!MapTypeAdapterFactory.this.complexMapKeySerialization) {
                out.beginObject();
                for (Map.Entry<K, V> entry : map.entrySet()) {
                    out.name(String.valueOf(entry.getKey()));
                    this.valueAdapter.write(out, entry.getValue());
                }
                out.endObject();
            } else {
                // All keys are turned into trees first so the output form can be chosen after
                // seeing every key. values keeps the same order, so index i pairs them again.
                List<JsonElement> keys = new ArrayList<>(map.size());
                List<V> values = new ArrayList<>(map.size());
                boolean hasComplexKeys = false;
                for (Map.Entry<K, V> entry : map.entrySet()) {
                    JsonElement keyElement = this.keyAdapter.toJsonTree(entry.getKey());
                    keys.add(keyElement);
                    values.add(entry.getValue());
                    // A single array or object key is enough to switch the whole map to the pair
                    // form.
                    hasComplexKeys |= keyElement.isJsonArray() || keyElement.isJsonObject();
                }
                if (hasComplexKeys) {
                    out.beginArray();
                    int size = keys.size();
                    for (int i = 0; i < size; i++) {
                        out.beginArray();
                        Streams.write(keys.get(i), out);
                        this.valueAdapter.write(out, values.get(i));
                        out.endArray();
                    }
                    out.endArray();
                    // Returning here skips the object form below.
                    return;
                }
                out.beginObject();
                int size = keys.size();
                for (int i = 0; i < size; i++) {
                    out.name(keyToString(keys.get(i)));
                    this.valueAdapter.write(out, values.get(i));
                }
                out.endObject();
            }
        }
    }
}
