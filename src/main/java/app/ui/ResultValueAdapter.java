package app.ui;


import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.overlay.AppState;

import com.dordavo.colors.borderlight.magicledlite.ui.BackgroundImages;


/**
 * A stateless adapter for four unrelated callbacks. The constructor ignores its argument, so
 * FIRST, SECOND and THIRD behave identically.
 */
public final class ResultValueAdapter implements ActivityResultCallback {
    public static final ResultValueAdapter FIRST = new ResultValueAdapter(0);
    public static final ResultValueAdapter SECOND = new ResultValueAdapter(1);
    public static final ResultValueAdapter THIRD = new ResultValueAdapter(2);

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        int i = BackgroundImages.DEFAULT_MODE;
        // Any result sets the flag, including a cancelled one, because the result itself is not
        // read.
        AppState.notificationsEnabled = true;
    }

    public ResultValueAdapter(int i) {}
}
