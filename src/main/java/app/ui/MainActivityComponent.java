package app.ui;

import com.dordavo.colors.borderlight.magicledlite.ui.MainActivity;

/**
 * MainActivityBase casts its component to this to inject MainActivity.
 */
public interface MainActivityComponent {
    void inject(MainActivity activity);
}
