/*
 * Contract with one method, injectHomeScreen, that takes a HomeScreen instance.
 */
package app.ui;

import com.dordavo.colors.borderlight.magicledlite.ui.HomeScreen;

public interface HomeScreenInjector {
    void injectHomeScreen(HomeScreen screen);
}
