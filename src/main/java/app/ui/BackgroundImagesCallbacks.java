/*
 * Routes two callbacks for the background-images screen. An activity result that succeeds while
 * the wallpaper destination is current hands the picked URI to a coroutine on the IO dispatcher. A
 * LiveData observer refreshes the owner's selected adapter whenever a Boolean is emitted.
 */
package app.ui;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavo.colors.borderlight.magicledlite.R;
import com.dordavo.colors.borderlight.magicledlite.ui.BackgroundImages;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundImagesCallbacks implements Observer, ActivityResultCallback {
    public final BackgroundImages owner;

    @Override
    public final void onActivityResult(Object obj) {
        BackgroundImages backgroundImages = this.owner;
        ActivityResult activityResult = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(backgroundImages, "this$0");
        // -1 is Activity.RESULT_OK, so a cancelled or failed pick falls through and does nothing.
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            // Either the Intent or its data may be missing, so the URI passed to the coroutine can
            // be null.
            Uri data = intent == null ? null : intent.getData();
            Object obj2 = backgroundImages.getViewModel().getNavDestination().getValue();
            // getValue() is null until a value is set, so only an Integer that has actually been
            // stored can match.
            Integer num = (Integer) obj2;
            if (num != null && num.intValue() == R.id.wallpapeNav) {
                try {
                    // The scope is created here and is not tied to the fragment's lifecycle. The
                    // catch covers only failures while launching, because errors inside the
                    // coroutine go through the coroutine machinery rather than being thrown at
                    // this call.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectFromPhoneCoroutine(backgroundImages, data, null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onChanged(Object obj) {
        WallpaperBase wallpaperBase = this.owner;
        Boolean bool = (Boolean) obj;
        Intrinsics.checkNotNullParameter(wallpaperBase, "this$0");
        // The emitted Boolean itself is ignored: any emission rebinds the whole adapter, if one is
        // set.
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) wallpaperBase.getSelectedItem();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public BackgroundImagesCallbacks(BackgroundImages backgroundImages, int i) {
        this.owner = backgroundImages;
    }
}
