/*
 * Makes a Material bottom sheet's container transparent each time the dialog is shown, so only the
 * sheet's own content draws a background. The listener holds the dialog and looks up the
 * design_bottom_sheet view inside onShow rather than in the constructor. The same lookup and
 * background change run on every show.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.view.View;

import com.dordavo.colors.borderlight.magicledlite.R;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;

    @Override
    public final void onShow(DialogInterface dialog) {
        // All three modes run the same steps.
        switch (mode) {
            // findViewById returns null if the dialog has no view with that id, and the null check
            // then leaves the dialog unchanged instead of throwing.
            case 0: {
                androidx.appcompat.app.AppCompatDialog sheet = this.bottomSheetDialog;
                Intrinsics.checkNotNullParameter(sheet, "$this_apply");
                View sheetView = sheet.findViewById(R.id.design_bottom_sheet);
                if (sheetView != null) {
                    sheetView.setBackgroundResource(android.R.color.transparent);
                }
                break;
            }
            case 1: {
                androidx.appcompat.app.AppCompatDialog sheet = this.bottomSheetDialog;
                Intrinsics.checkNotNullParameter(sheet, "$this_apply");
                View sheetView = sheet.findViewById(R.id.design_bottom_sheet);
                if (sheetView != null) {
                    sheetView.setBackgroundResource(android.R.color.transparent);
                }
                break;
            }
            default: {
                androidx.appcompat.app.AppCompatDialog sheet = this.bottomSheetDialog;
                Intrinsics.checkNotNullParameter(sheet, "$this_apply");
                View sheetView = sheet.findViewById(R.id.design_bottom_sheet);
                if (sheetView != null) {
                    sheetView.setBackgroundResource(android.R.color.transparent);
                }
                break;
            }
        }
    }

    /**
     * mode is kept for the switch in onShow, but every value stores the same dialog, so the
     * constructor's result never depends on it.
     */
    public BottomSheetShowListener(com.google.android.material.bottomsheet.BottomSheetDialog sheet, int mode) {
        this.mode = mode;
        switch (mode) {
            default:
                this.bottomSheetDialog = sheet;
                return;
            case 1:
                this.bottomSheetDialog = sheet;
                return;
        }
    }
}
