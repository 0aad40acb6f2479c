package app.ui;

import com.dordavo.colors.borderlight.magicledlite.ui.MyApp;

/**
 * HiltBaseComponentContract implements this to inject dependencies into MyApp.
 */
public interface MyAppInjector {
    void inject(MyApp app);
}
