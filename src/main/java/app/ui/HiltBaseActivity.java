package app.ui;

import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;

import compat.CompatActivity;
import utils.ArrayIterators;
import viewmodels.ActivityEntryPoint;
import viewmodels.FactoryProvider;

/**
 * Hilt base activity. The constructor registers injection so it runs as soon as a context is
 * available, before the subclass uses its fields.
 */
public abstract class HiltBaseActivity extends CompatActivity implements components.ComponentHolder {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public HiltBaseActivity() {
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    public void inject() {
        if (!injected) {
            // The flag is set first so that repeated context callbacks inject at most once.
            injected = true;
            ((MainActivityInjector) generatedComponent()).injectMainActivity((BaseActivity) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field creates the component manager only once
        // across threads.
        if (componentManager == null) {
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
        FactoryProvider factoryProvider = ArrayIterators.getEntryPoint(this, ActivityEntryPoint.class).getFactoryProvider();
        Objects.requireNonNull(factoryProvider);
        // Intent extras become the default view-model arguments. A missing intent passes null.
        return factoryProvider.fromActivity(this, getIntent() != null ? getIntent().getExtras() : null, defaultFactory);
    }
}
