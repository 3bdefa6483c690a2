/*
 * Holds one Gson for the whole SDK, built once in the private constructor with three custom
 * factories; toJson serializes through it. Two small helpers for pay pages sit alongside it: URL
 * encoding and the jsonData body.
 */
package app.alraro;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.ReflectionAccessFilter;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Collections;

/**
 * The SDK's JSON. Its Gson reads every String null as "", maps through MapTypeAdapterFactory and
 * the SDK's beans through ReflectiveAdapterFactory.
 */
public class JsonUtils {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final JsonUtils INSTANCE = new JsonUtils();
    final Gson gson;

    private JsonUtils() {
        // One ConstructorConstructor, with no instance creators or access filters, is shared by
        // the map and bean factories, so both build instances the same way.
        ConstructorConstructor constructors = new ConstructorConstructor(
                Collections.<Type, InstanceCreator<?>>emptyMap(), true, Collections.<ReflectionAccessFilter>emptyList());
        // IDENTITY keeps JSON keys equal to Java field names.
        final ReflectiveAdapterFactory beans = new ReflectiveAdapterFactory(constructors,
                FieldNamingPolicy.IDENTITY, Excluder.DEFAULT, new JsonAdapterAnnotationFactory());
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new StringTypeAdapterFactory())
                .registerTypeAdapterFactory(new MapTypeAdapterFactory(constructors, false))
                .registerTypeAdapterFactory(new TypeAdapterFactory() {
                    @Override
                    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                        // Only classes in the SDK's bean package go to the bean factory. Returning
                        // null for every other type lets Gson try its other factories, down to its
                        // built-in ones.
                        return type.getRawType().getName().startsWith("com.bravotec.yygamesdk.bean.") ? beans.create(gson, type) : null;
                    }
                })
                .create();
    }

    public static JsonUtils getInstance() {
        return INSTANCE;
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    /**
     * URL-encodes text for a query parameter.
     */
    public static String encode(String text) {
        try {
            // UTF-8 is a charset every Java platform must support, so the catch only turns a
            // checked exception into an unchecked one. Spaces become + and reserved characters
            // become %XX escapes: "a b&c" gives "a+b%26c".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The jsonData of a web pay page: the logged-in user and the amount.
     */
    public String buildPayData(String amount) {
        // Built by AccountApi.body from the key "amount" and the given value.
        return AccountApi.body("amount", amount);
    }
}
