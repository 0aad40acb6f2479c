package app.ui;

import com.dordavo.colors.borderlight.magicledlite.ui.MainActivity;

/**
 * HiltActivityContract implements this to accept a MainActivity instance.
 */
public interface MainActivityCallback {
    void acceptMainActivity(MainActivity activity);
}
