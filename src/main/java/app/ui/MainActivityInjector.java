package app.ui;

import com.dordavo.colors.borderlight.magicledlite.ui.MainActivity;

/**
 * HiltActivityContract implements this to inject a MainActivity.
 */
public interface MainActivityInjector {
    void injectMainActivity(MainActivity activity);
}
