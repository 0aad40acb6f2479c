package app.ui;

import com.dordavo.colors.borderlight.magicledlite.ui.MagicalBorderScreen;

public interface MagicalBorderScreenCallback {
    /**
     * Receives the MagicalBorderScreen to act on; implementations decide what follows.
     */
    void acceptMagicalBorder(MagicalBorderScreen screen);
}
