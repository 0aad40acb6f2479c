/*
 * Calls MainActivity's hideSystemUi whenever a dialog this listener is attached to is dismissed.
 * Mode 0 and every other mode take identical paths.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;

import com.dordavo.colors.borderlight.magicledlite.ui.MainActivity;

public final class MainDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final MainActivity mainActivity;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (mode) {
            case 0: {
                MainActivity activity = this.mainActivity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.hideSystemUi();
                break;
            }
            default: {
                MainActivity activity = this.mainActivity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.hideSystemUi();
                break;
            }
        }
    }

    /**
     * mode chooses only between two identical branches, so any value gives the same result when
     * the dialog closes.
     */
    public MainDismissListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.mainActivity = activity;
    }
}
