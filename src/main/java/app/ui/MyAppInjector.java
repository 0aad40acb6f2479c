package app.ui;

import com.dordavo.colors.borderlight.magicledlite.ui.MyApp;

/**
 * HiltApplicationContract implements this to inject dependencies into MyApp.
 */
public interface MyAppInjector {
    void inject(MyApp app);
}
