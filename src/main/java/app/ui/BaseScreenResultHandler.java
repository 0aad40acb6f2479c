/*
 * Activity-result callback owned by a BaseScreen, where kind picks the branch. Kind 0 handles the
 * return from an overlay-permission request by logging the result code and whether drawing over
 * other apps is now allowed. Any other kind handles a wallpaper result: on success it resets the
 * view model's background state and the stored border and wallpaper preferences, then shows a
 * confirmation toast.
 */
package app.ui;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import app.overlay.PrefsManager;

import kotlin.jvm.internal.Intrinsics;

public final class BaseScreenResultHandler implements ActivityResultCallback {
    public final int kind;
    public final BaseScreen fragment;

    @Override
    public final void onActivityResult(Object obj) {
        switch (kind) {
            case 0:
                Fragment screen = this.fragment;
                ActivityResult activityResult = (ActivityResult) obj;
                Intrinsics.checkNotNullParameter(screen, "this$0");
                Integer valueOf = Integer.valueOf(activityResult.getResultCode());
                Log.e("BaseScreen", "  : " + valueOf);
                // Whether the permission was granted is read from Settings.canDrawOverlays, not
                // from the result code, which is only logged.
                if (Settings.canDrawOverlays(screen.requireContext())) {
                    Log.e("BaseScreen", "  : you can overlay here now");
                }
                break;
            default:
                BaseScreen baseScreen = this.fragment;
                ActivityResult wallpaperResult = (ActivityResult) obj;
                Intrinsics.checkNotNullParameter(baseScreen, "this$0");
                // -1 is Activity.RESULT_OK; any other code leaves the view model and preferences
                // untouched and shows no toast.
                if (wallpaperResult.getResultCode() == -1) {

                    baseScreen.getViewModel().backgroundState.setValue(0);
                    Context context = baseScreen.getContext();
                    // With no attached context the preference writes are skipped, but the
                    // background state has already been set to 0.
                    PrefsManager prefsManager = context == null ? null : new PrefsManager(context);
                    if (prefsManager != null) {
                        prefsManager.setBorderValue("");
                    }

                    if (prefsManager != null) {
                        prefsManager.putString2("use_wall", " ");
                    }

                    if (prefsManager != null) {
                        prefsManager.putInt2("bg_img", -1);
                    }
                    Toast.makeText(baseScreen.requireContext(), "Wallpaper Applied successfully", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    public BaseScreenResultHandler(BaseScreen baseScreen, int i) {
        this.kind = i;
        this.fragment = baseScreen;
    }
}
