package app.ui;

import com.dordavo.colors.borderlight.magicledlite.ui.MyApp;

import android.app.Application;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * Holds the application's Hilt component.
     */
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                public Object get() { throw new IllegalStateException("the application component is not wired yet"); }
            });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        ((MyAppInjector) generatedComponent()).inject((MyApp) this);

        super.onCreate();
    }
}
