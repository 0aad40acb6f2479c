package app.ui;

import com.dordavo.colors.borderlight.magicledlite.ui.HomeScreen;

public interface HomeScreenCallback {
    /**
     * Receives the HomeScreen to act on; implementations decide what follows.
     */
    void acceptHome(HomeScreen screen);
}
