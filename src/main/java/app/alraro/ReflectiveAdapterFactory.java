/*
 * Builds Gson type adapters that read and write an object by reflecting over the declared fields
 * of its class and each superclass. create collects a map from JSON name to BoundField, where each
 * bound field pairs a Field with the adapter chosen for its resolved type. It hands that map, with
 * an object constructor, to ReflectiveTypeAdapter. Reading builds an instance first and then sets
 * fields by name as they arrive; writing walks the map in insertion order. The Excluder decides
 * per direction whether a field takes part, and @SerializedName supplies primary and alternate
 * names.
 */
package app.alraro;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * type adapter factory that binds JSON properties to the declared fields of a class
 */
public final class ReflectiveAdapterFactory implements TypeAdapterFactory {
  private final ConstructorConstructor constructorConstructor;
  private final FieldNamingStrategy fieldNamingStrategy;
  private final Excluder excluder;
  private final JsonAdapterAnnotationFactory jsonAdapterFactory;

  public ReflectiveAdapterFactory(ConstructorConstructor constructorConstructor,
      FieldNamingStrategy fieldNamingStrategy, Excluder excluder,
      JsonAdapterAnnotationFactory jsonAdapterFactory) {
    this.constructorConstructor = constructorConstructor;
    this.fieldNamingStrategy = fieldNamingStrategy;
    this.excluder = excluder;
    this.jsonAdapterFactory = jsonAdapterFactory;
  }

  @Override
  public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
    Class<? super T> raw = type.getRawType();

    // Returning null tells Gson that this factory does not handle the type, so Gson tries another
    // factory.
    if (!Object.class.isAssignableFrom(raw)) {
      return null; // it's a primitive!
    }

    ObjectConstructor<T> constructor = constructorConstructor.get(type);
    return new ReflectiveTypeAdapter<>(constructor, getBoundFields(gson, type, raw));
  }

  private BoundField createBoundField(
      final Gson gson, final Field field, final String name,
      final TypeToken<?> fieldType, boolean serialize, boolean deserialize) {
    final boolean isPrimitive = Primitives.isPrimitive(fieldType.getRawType());

    JsonAdapter annotation = field.getAnnotation(JsonAdapter.class);
    TypeAdapter<?> mapped = null;
    if (annotation != null) {
      mapped = jsonAdapterFactory.getTypeAdapter(constructorConstructor, gson, fieldType, annotation);
    }
    final boolean jsonAdapterPresent = mapped != null;
    if (mapped == null) mapped = gson.getAdapter(fieldType);

    final TypeAdapter<?> typeAdapter = mapped;
    @SuppressWarnings({"unchecked", "rawtypes"})
    TypeAdapter<Object> fieldTypeAdapter = (TypeAdapter<Object>) mapped;
    return new BoundField(name, serialize, deserialize) {
      @SuppressWarnings({"unchecked", "rawtypes"}) // the type adapter and field type always agree
      @Override void writeField(JsonWriter writer, Object value)
          throws IOException, IllegalAccessException {
        Object fieldValue = field.get(value);
        TypeAdapter t =
            jsonAdapterPresent ? fieldTypeAdapter
                : new TypeAdapterRuntimeTypeWrapper(gson, typeAdapter, fieldType.getType());
        t.write(writer, fieldValue);
      }
      @Override void readField(JsonReader reader, Object value)
          throws IOException, IllegalAccessException {
        Object fieldValue = typeAdapter.read(reader);
        // A JSON null is never assigned to a primitive field, since Field.set rejects null for
        // primitives; the field keeps its constructed value instead.
        if (fieldValue != null || !isPrimitive) {
          field.set(value, fieldValue);
        }
      }
      @Override public boolean shouldWrite(Object value) throws IllegalAccessException {
        if (!serialized) return false;
        return field.get(value) != value; // skip a field that refers to the object itself
      }
    };
  }

  /**
   * A field takes part in a direction only if neither the class of its declared type nor the field
   * itself is excluded for that direction.
   */
  static boolean isFieldIncluded(Field field, boolean serialize, Excluder excluder) {
    return !excluder.excludeClass(field.getType(), serialize) && !excluder.excludeField(field, serialize);
  }

  public boolean isIncluded(Field f, boolean serialize) {
    return isFieldIncluded(f, serialize, excluder);
  }

  /**
   * Walks from the requested class up to Object and resolves each field's generic type against the
   * subtype being walked, so a field declared as T in Box<T> becomes String when the type is
   * Box<String>. Interfaces get an empty map, so their adapter skips every property on read and
   * writes an empty object.
   */
  private Map<String, BoundField> getBoundFields(Gson gson, TypeToken<?> type, Class<?> raw) {
    Map<String, BoundField> result = new LinkedHashMap<>();
    if (raw.isInterface()) {
      return result;
    }

    Type declaredType = type.getType();
    while (raw != Object.class) {
      Field[] fields = raw.getDeclaredFields();
      for (Field field : fields) {
        boolean serialize = isIncluded(field, true);
        boolean deserialize = isIncluded(field, false);
        if (!serialize && !deserialize) {
          continue;
        }
        // setAccessible lets private fields be read and written, and it is why an
        // IllegalAccessException in the adapter is treated as impossible.
        field.setAccessible(true);
        Type fieldType = $Gson$Types.resolve(type.getType(), raw, field.getGenericType());
        List<String> fieldNames = getFieldNames(field);
        BoundField previous = null;
        for (int i = 0, size = fieldNames.size(); i < size; ++i) {
          String name = fieldNames.get(i);
          // Only the first name is written; alternates are read-only. For @SerializedName(value =
          // "a", alternate = {"b"}), the map gets "a" with serialize kept and "b" with serialize
          // false, and both deserialize into the same field.
          if (i != 0) serialize = false;
          BoundField boundField = createBoundField(gson, field, name,
              TypeToken.get(fieldType), serialize, deserialize);
          // put returns any bound field already registered under the name. That can come from this
          // field's other names, an earlier field, or a subclass field seen first. The first such
          // clash is remembered and turned into an exception.
          BoundField replaced = result.put(name, boundField);
          if (previous == null) previous = replaced;
        }
        if (previous != null) {
          throw new IllegalArgumentException(declaredType
              + " declares multiple JSON fields named " + previous.name);
        }
      }
      // Moves to the superclass and carries the type arguments along, so inherited generic fields
      // resolve correctly on the next pass.
      type = TypeToken.get($Gson$Types.resolve(type.getType(), raw, raw.getGenericSuperclass()));
      raw = type.getRawType();
    }

    return result;
  }

  private List<String> getFieldNames(Field f) {
    SerializedName serializedName = f.getAnnotation(SerializedName.class);
    if (serializedName == null) {
      String name = fieldNamingStrategy.translateName(f);
      return Collections.singletonList(name);
    }

    String serializedValue = serializedName.value();
    String[] alternates = serializedName.alternate();
    if (alternates.length == 0) {
      return Collections.singletonList(serializedValue);
    }

    List<String> fieldNames = new ArrayList<>(alternates.length + 1);
    fieldNames.add(serializedValue);
    for (String alternate : alternates) {
      fieldNames.add(alternate);
    }
    return fieldNames;
  }

  /**
   * Couples one JSON name with the way to read, write and filter one reflected field; serialized
   * and deserialized are the per-direction inclusion flags computed in getBoundFields.
   */
  abstract static class BoundField {
    final String name;
    final boolean serialized;
    final boolean deserialized;

    protected BoundField(String name, boolean serialized, boolean deserialized) {
      this.name = name;
      this.serialized = serialized;
      this.deserialized = deserialized;
    }
    abstract boolean shouldWrite(Object value) throws IllegalAccessException;
    abstract void readField(JsonReader reader, Object value) throws IOException, IllegalAccessException;
    abstract void writeField(JsonWriter writer, Object value) throws IOException, IllegalAccessException;
  }

  public static final class ReflectiveTypeAdapter<T> extends TypeAdapter<T> {
    private final ObjectConstructor<T> constructor;
    private final Map<String, BoundField> boundFields;

    ReflectiveTypeAdapter(ObjectConstructor<T> constructor,
                          Map<String, BoundField> boundFields) {
      this.constructor = constructor;
      this.boundFields = boundFields;
    }

    /**
     * A JSON null yields null without constructing anything. Unknown names, and names whose field
     * is not deserialized, are skipped, so extra JSON properties are tolerated. Reader state
     * errors become JsonSyntaxException.
     */
    @Override public T read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }

      T instance = constructor.construct();

      try {
        in.beginObject();
        while (in.hasNext()) {
          String name = in.nextName();
          BoundField field = boundFields.get(name);
          if (field == null || !field.deserialized) {
            in.skipValue();
          } else {
            field.readField(in, instance);
          }
        }
      } catch (IllegalStateException e) {
        throw new JsonSyntaxException(e);
      } catch (IllegalAccessException e) {
        // Fields were made accessible when they were bound, so an access failure here is treated
        // as a broken invariant rather than bad input.
        throw new AssertionError(e);
      }
      in.endObject();
      return instance;
    }

    @Override public void write(JsonWriter out, T value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }

      // Properties are written in map order, with the requested class's fields before those of its
      // superclasses; a field appears only when shouldWrite allows it.
      out.beginObject();
      try {
        for (BoundField boundField : boundFields.values()) {
          if (boundField.shouldWrite(value)) {
            out.name(boundField.name);
            boundField.writeField(out, value);
          }
        }
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
      out.endObject();
    }
  }
}
