/*
 * Runs androidx.startup Initializer classes once each and caches what their create() returns,
 * keyed by class. getInstance hands out one process-wide instance built on the application
 * context. initialize() resolves each component's dependencies depth-first before creating it, and
 * uses the caller's cycle set to detect circular dependencies. LOCK guards both instance creation
 * and every initialize() call.
 */
package app.startup;

import android.content.Context;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.startup.Initializer;

public final class AppInitializer {

    /**
     * Shared by getInstance and initialize. Java monitors are reentrant, so the recursive
     * dependency calls can take it again.
     */
    public static final Object LOCK = new Object();
    /**
     * volatile lets the unlocked first null check in getInstance see a fully built instance.
     */
    public static volatile AppInitializer instance;

    public final Context appContext;
    public final Set<Class<? extends Initializer<?>>> initializerClasses;
    /**
     * Maps each initializer class to the object its create() returned; a class present here is
     * never created again.
     */
    public final Map<Class<?>, Object> initialized;

    public AppInitializer(Context context) {
        // The application context is kept instead of the caller's, so an Activity passed in is not
        // retained.
        appContext = context.getApplicationContext();
        initializerClasses = new HashSet<>();
        initialized = new HashMap<>();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T initialize(Class<? extends Initializer<?>> component,
                            Set<Class<?>> cycle) {
        synchronized (LOCK) {
            boolean tracingEnabled = androidx.tracing.Trace.isEnabled();
            try {
                if (tracingEnabled) {
                    Trace.beginSection(component.getSimpleName());
                }

                // The cycle set holds the components whose creation is still in progress. Meeting
                // one of them again means a dependency chain has looped back, for example A
                // depends on B and B depends on A.
                if (cycle.contains(component)) {
                    String message = String.format("Cannot initialize %s. Cycle detected.", component.getName());
                    throw new IllegalStateException(message);
                }

                Object result;

                if (!initialized.containsKey(component)) {
                    // Added before the dependencies are walked, so a dependency that leads back
                    // here hits the check above.
                    cycle.add(component);
                    try {
                        Object instance = component.getDeclaredConstructor().newInstance();
                        Initializer<?> initializer = (Initializer<?>) instance;

                        List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();
                        if (!dependencies.isEmpty()) {
                            for (Class<? extends Initializer<?>> clazzInitializer : dependencies) {
                                if (!initialized.containsKey(clazzInitializer)) {
                                    // Dependencies are created first, so they are already cached
                                    // when this component's create() runs.
                                    initialize(clazzInitializer, cycle);
                                }
                            }
                        }
                        result = initializer.create(appContext);
                        // The component is removed from cycle only on success. After a failure it
                        // stays in the caller's set.
                        cycle.remove(component);
                        initialized.put(component, result);
                    } catch (Throwable t) {
                        // Every failure is rewrapped here, including reflection errors, a missing
                        // no-arg constructor, cycle errors and wrapped failures from nested calls.
                        throw new InitializationException(t, 0);
                    }
                } else {
                    result = initialized.get(component);
                }
                return (T) result;
            } finally {
                Trace.endSection();
            }
        }
    }
}
