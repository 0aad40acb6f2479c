/*
 * Contract with one method, injectThemeFragment, that takes a ThemeFragment instance.
 */
package app.ui;

import com.dordavo.colors.borderlight.magicledlite.ui.ThemeFragment;

public interface ThemeFragmentInjector {
    void injectThemeFragment(ThemeFragment fragment);
}
