/*
 * Click listener for the two rotate buttons of SetupTextActivity: kind 0 turns the text preview 90
 * degrees one way, any other kind 90 degrees the other way, then redraws it. Nothing happens while
 * the activity has no preview.
 */
package app.ui;

import android.view.View;

import com.dordavo.colors.borderlight.magicledlite.custom.TextPreview;
import com.dordavo.colors.borderlight.magicledlite.ui.SetupTextActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TextRotateListener implements View.OnClickListener {
    public final int kind;
    public final SetupTextActivity activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                SetupTextActivity setupTextActivity = this.activity;
                Intrinsics.checkNotNullParameter(setupTextActivity, "this$0");
                TextPreview textPreview = setupTextActivity.preview;
                if (textPreview != null) {
                    // Counter-clockwise step; reaching -360 resets to 0, for example -270 minus 90
                    // gives -360, stored as 0. Starting from a multiple of 90 between -270 and
                    // 270, the value stays in that range.
                    int decreased = textPreview.rotation - 90;
                    textPreview.rotation = decreased;
                    if (decreased == -360) {
                        textPreview.rotation = 0;
                    }
                    textPreview.invalidate();
                }

                break;
            default:
                SetupTextActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                TextPreview preview = activity.preview;
                if (preview != null) {
                    // Clockwise step; for example 270 plus 90 gives 360, stored as 0. invalidate
                    // then redraws the preview with the new angle.
                    int increased = preview.rotation + 90;
                    preview.rotation = increased;
                    if (increased == 360) {
                        preview.rotation = 0;
                    }
                    preview.invalidate();
                }
                break;
        }
    }

    public TextRotateListener(SetupTextActivity textActivity, int i) {
        this.kind = i;
        this.activity = textActivity;
    }
}
