/*
 * Adds lazy Hilt component creation and one-time field injection to an AppCompatActivity. The
 * constructor registers a context-available listener that calls inject. inject casts the component
 * from generatedComponent to BaseActivityInjector and injects this activity as a BaseActivity. The
 * default view-model factory is replaced by Hilt's activity factory, which wraps it.
 */
package app.ui;

import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory;

public abstract class HiltBaseActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public HiltBaseActivity() {
        // Registered here so that inject runs from the context-available callback, once the
        // activity has a context.
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    public void inject() {
        if (!injected) {
            // Set before injecting, so a repeated callback never injects the same activity twice.
            injected = true;
            ((BaseActivityInjector) generatedComponent()).injectBaseActivity((BaseActivity) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // The lock and the second null check keep two racing callers from each creating a
            // manager. The volatile field lets later callers skip the lock entirely.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        InternalFactoryFactory factoryProvider = EntryPoints.get(this, ActivityEntryPoint.class).getHiltInternalFactoryFactory();
        // Looks up Hilt's entry point first and fails with NullPointerException if it yields null,
        // before the wrapped factory is returned.
        Objects.requireNonNull(factoryProvider);
        return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }
}
