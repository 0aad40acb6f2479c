package app.ui;

import com.dordavo.colors.borderlight.magicledlite.ui.SettingScreen;

/**
 * Injects dependencies into a {@link SettingScreen}.
 */
public interface SettingScreenInjector {
    void injectSettingScreen(SettingScreen fragment);
}
