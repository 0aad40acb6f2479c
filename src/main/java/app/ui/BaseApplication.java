/*
 * Application base that owns the app's Hilt component and injects the running application before
 * normal startup. The component manager builds the component lazily through its supplier, and
 * onCreate pulls it through generatedComponent to perform the injection.
 */
package app.ui;

import com.dordavo.colors.borderlight.magicledlite.ui.MyApp;

import android.app.Application;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * Holds the application's Hilt component.
     */
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    return new ApplicationComponentImpl(new ApplicationContextModule(BaseApplication.this), null);
                }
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
