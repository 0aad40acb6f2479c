package app.ui;

import com.dordavo.colors.borderlight.magicledlite.ui.ThemeFragment;

public interface ThemeFragmentCallback {
    /**
     * Receives the ThemeFragment to act on; implementations decide what follows.
     */
    void acceptTheme(ThemeFragment fragment);
}
