package app.ui;

import com.dordavo.colors.borderlight.magicledlite.ui.BackgroundImages;

/**
 * HiltBackgroundImagesFragment casts its component to this to inject BackgroundImages.
 */
public interface BackgroundImagesInjector {
    void inject(BackgroundImages images);
}
