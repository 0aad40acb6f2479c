/*
 * Contract with one method, injectMagicalBorderScreen, that takes a MagicalBorderScreen instance.
 */
package app.ui;

import com.dordavo.colors.borderlight.magicledlite.ui.MagicalBorderScreen;

public interface MagicalBorderScreenInjector {
    void injectMagicalBorderScreen(MagicalBorderScreen screen);
}
