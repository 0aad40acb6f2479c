/*
 * Click listener for two BaseActivity dialog buttons, chosen by the kind given at construction.
 * Kind 0 retries the app-update check, and any other kind closes the app's task.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final BaseActivity owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                BaseActivity baseActivity = this.owner;
                Intrinsics.checkNotNullParameter(baseActivity, "this$0");
                baseActivity.checkForAppUpdate();
                return;
            default:
                BaseActivity baseActivity2 = this.owner;
                Intrinsics.checkNotNullParameter(baseActivity2, "this$0");
                // finishAffinity finishes this activity and every activity below it in the current
                // task that shares its affinity.
                baseActivity2.finishAffinity();
                return;
        }
    }

    public DialogClickHandler(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.owner = baseActivity;
    }
}
