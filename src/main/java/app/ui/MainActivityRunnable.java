/*
 * Runs one of two deferred MainActivity actions, chosen by the mode given at construction. Mode 0
 * syncs the overlay-permission switch icon with Settings.canDrawOverlays, and any other mode
 * clears backPressedOnce.
 */
package app.ui;

import android.provider.Settings;
import android.widget.ImageView;

import app.databinding.ImageGridBinding;

import com.dordavo.colors.borderlight.magicledlite.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivityRunnable implements Runnable {
    public final MainActivity activity;
    public final int mode;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // True when the app may draw over other apps. The icon on imageD is turned on or
                // off to match.
                if (Settings.canDrawOverlays(activity)) {
                    ImageGridBinding imageGridBinding = activity.overlaySheetBinding;
                    // If the overlay sheet binding is missing, null is passed as the view and
                    // setSwitchIcon has no target.
                    activity.setSwitchIcon(imageGridBinding != null ? (ImageView) imageGridBinding.imageD : null, true);
                    return;
                }
                ImageGridBinding imageGridBinding2 = activity.overlaySheetBinding;
                activity.setSwitchIcon(imageGridBinding2 != null ? (ImageView) imageGridBinding2.imageD : null, false);
                return;
            default:
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Only the flag is reset here; the activity is otherwise untouched.
                mainActivity.backPressedOnce = false;
                return;
        }
    }

    public MainActivityRunnable(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }
}
