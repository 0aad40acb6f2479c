/*
 * Contract with one method, injectSplashScreen, that takes a SplashScreen instance.
 */
package app.ui;

import com.dordavo.colors.borderlight.magicledlite.ui.SplashScreen;

public interface SplashScreenInjector {
    void injectSplashScreen(SplashScreen splash);
}
