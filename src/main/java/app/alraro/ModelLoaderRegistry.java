/*
 * Maps a model class and a data class to a ModelLoader. Loaders are built from registered
 * factories on first request and cached, with a sentinel cached for combinations that have no
 * factory. getModelLoader checks the cache first; findFactory then looks for an exact registration
 * and falls back to one registered for a supertype. register adds a factory and clears the whole
 * cache. Both public methods lock the registry, and a factory's build may call getModelLoader
 * again, which Java's reentrant locks allow.
 */
package app.alraro;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A Registry to load or find {@link ModelLoader ModelLoaders} for a given class of model.
 */
public class ModelLoaderRegistry {
    /**
     * Cached for misses; getModelLoader turns it back into null, so buildLoadData is never reached
     * through this registry.
     */
    private static final ModelLoader nullLoader = new ModelLoader() {

        @Override
        public DataFetcher buildLoadData(Object model, int width, int height) {
            throw new NoSuchMethodError("This should never be called!");
        }

        @Override
        public String toString() {
            return "NULL_MODEL_LOADER";
        }
    };

    private final Context context;
    /**
     * Factories keyed by model class, then by data class.
     */
    private final Map<Class, Map<Class, ModelLoaderFactory>> factories = new HashMap<Class, Map<Class, ModelLoaderFactory>>();
    /**
     * Built loaders in the same two-level layout; every register call empties it.
     */
    private final Map<Class, Map<Class, ModelLoader>> loaders = new HashMap<Class, Map<Class, ModelLoader>>();

    public ModelLoaderRegistry(Context context) {
        // Only the application context is kept, and it is what each factory's build receives.
        this.context = context.getApplicationContext();
    }

    private <T, Y> void putLoader(Class<T> modelClass, Class<Y> dataClass, ModelLoader<T, Y> loader) {
        Map<Class, ModelLoader> byDataClass = loaders.get(modelClass);
        if (byDataClass == null) {
            byDataClass = new HashMap<Class, ModelLoader>();
            loaders.put(modelClass, byDataClass);
        }
        byDataClass.put(dataClass, loader);
    }

    private <T, Y> void putNullLoader(Class<T> modelClass, Class<Y> dataClass) {
        putLoader(modelClass, dataClass, nullLoader);
    }

    @SuppressWarnings("unchecked")
    private <T, Y> ModelLoader<T, Y> getCachedLoader(Class<T> modelClass, Class<Y> dataClass) {
        Map<Class, ModelLoader> byDataClass = loaders.get(modelClass);
        return byDataClass != null ? (ModelLoader<T, Y>) byDataClass.get(dataClass) : null;
    }

    /**
     * Exact match first; otherwise the registered model classes are scanned for a supertype of
     * modelClass. The scan follows HashMap order, so when two registered supertypes both have a
     * factory for dataClass, which one is chosen is not fixed.
     */
    @SuppressWarnings("unchecked")
    private <T, Y> ModelLoaderFactory<T, Y> findFactory(Class<T> modelClass, Class<Y> dataClass) {
        Map<Class, ModelLoaderFactory> byDataClass = factories.get(modelClass);
        ModelLoaderFactory result = byDataClass != null ? byDataClass.get(dataClass) : null;
        if (result == null) {
            for (Class<?> registeredModelClass : factories.keySet()) {
                // Also match factories registered for a superclass or interface of the model class.
                if (registeredModelClass.isAssignableFrom(modelClass)) {
                    Map<Class, ModelLoaderFactory> currentDataClasses = factories.get(registeredModelClass);
                    if (currentDataClasses != null) {
                        result = currentDataClasses.get(dataClass);
                        if (result != null) {
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    public synchronized <T, Y> ModelLoader<T, Y> getModelLoader(Class<T> modelClass, Class<Y> dataClass) {
        ModelLoader<T, Y> result = getCachedLoader(modelClass, dataClass);
        if (result != null) {
            // The null loader marks a combination for which no factory was found before.
            if (nullLoader.equals(result)) {
                return null;
            } else {
                return result;
            }
        }

        // A loader built from a supertype's factory is cached under the requested modelClass, so
        // later lookups for it hit the cache.
        ModelLoaderFactory<T, Y> factory = findFactory(modelClass, dataClass);
        if (factory != null) {
            result = factory.build(context, this);
            putLoader(modelClass, dataClass, result);
        } else {
            // No registered factory can build a loader for this combination.
            putNullLoader(modelClass, dataClass);
        }
        return result;
    }

    /**
     * Registers a factory for the given model and data class and clears all cached loaders.
     *
     * @return the replaced factory, or null if there was none or it is still registered for
     * another combination.
     */
    public synchronized <T, Y> ModelLoaderFactory<T, Y> register(Class<T> modelClass, Class<Y> dataClass,
                                                                 ModelLoaderFactory<T, Y> factory) {
        // Clearing first also drops the cached null markers, so a combination that found no
        // factory before is looked up again.
        loaders.clear();
        Map<Class, ModelLoaderFactory> byDataClass = factories.get(modelClass);
        if (byDataClass == null) {
            byDataClass = new HashMap<Class, ModelLoaderFactory>();
            factories.put(modelClass, byDataClass);
        }
        ModelLoaderFactory previous = byDataClass.put(dataClass, factory);
        if (previous != null) {
            // previous is returned only if the replaced factory is no longer registered under any
            // combination, including the one just put.
            for (Map<Class, ModelLoaderFactory> curByDataClass : factories.values()) {
                if (curByDataClass.containsValue(previous)) {
                    previous = null;
                    break;
                }
            }
        }
        return previous;
    }
}
