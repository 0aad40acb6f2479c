/*
 * Click handler for MainActivity's two bottom sheets. Mode 0 dismisses the overlay sheet and any
 * other mode dismisses the notification sheet, so one class serves the click targets of both
 * sheets.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.dordavo.colors.borderlight.magicledlite.ui.MainActivity;

public final class MainClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity mainActivity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                MainActivity activity = this.mainActivity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getOverlaySheet().dismiss();
                break;
            }
            default: {
                MainActivity activity = this.mainActivity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getNotificationSheet().dismiss();
                break;
            }
        }
    }

    /**
     * mode is fixed at construction, so each instance always dismisses the same sheet.
     */
    public MainClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.mainActivity = activity;
    }
}
