package app.alraro;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Reads with the declared type's adapter. Writes a value with the adapter of its runtime class
 * when the declared type is Object, a type variable or a supertype, unless that would swap a
 * custom adapter for the field-by-field one.
 */
final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
    private final Gson context;
    private final TypeAdapter<T> delegate;
    private final Type type;

    TypeAdapterRuntimeTypeWrapper(Gson context, TypeAdapter<T> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        // Reading has no value to look at, so the declared type decides.
        return delegate.read(in);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter<T> chosen = delegate;
        // A parameterized type such as List<String> keeps its declared adapter and its element
        // types; a value of exactly the declared class needs no swap.
        if (value != null && (type instanceof Class || type instanceof TypeVariable) && value.getClass() != type) {
            TypeAdapter<T> runtime = (TypeAdapter<T>) context.getAdapter(TypeToken.get(value.getClass()));
            // A custom declared adapter beats a reflective runtime one; if both are reflective,
            // the runtime one also writes the subclass's fields.
            if (!(runtime instanceof ReflectiveAdapterFactory.ReflectiveTypeAdapter)
                    || delegate instanceof ReflectiveAdapterFactory.ReflectiveTypeAdapter) {
                chosen = runtime;
            }
        }
        chosen.write(out, value);
    }
}
