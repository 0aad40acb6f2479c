package app.ui;

import com.dordavo.colors.borderlight.magicledlite.ui.SplashScreen;

public interface SplashScreenCallback {
    /**
     * Receives the SplashScreen to act on; implementations decide what follows.
     */
    void acceptSplash(SplashScreen splash);
}
