package app.ui;

import com.dordavo.colors.borderlight.magicledlite.ui.MyApp;

import core.CoreApplication;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import hilt.ComponentSource;

public abstract class BaseApplication extends CoreApplication implements ComponentSource {
    /**
     * Holds the application's Hilt component.
     */
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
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
