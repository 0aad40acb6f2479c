/*
 * Activity-result callback for SetupPhotoActivity, covering two steps of importing a photo. Kind 0
 * receives a gallery pick and launches the uCrop screen with a square crop, size limits and
 * styling. Any other kind receives the crop result, decodes the cropped file into the activity's
 * preview bitmap, and re-applies the selected item. Failures in either step end in a toast.
 */
package app.ui;

import com.yalantis.ucrop.UCrop;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dordavo.colors.borderlight.magicledlite.R;
import com.dordavo.colors.borderlight.magicledlite.ui.SetupPhotoActivity;
import com.yalantis.ucrop.UCropActivity;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.InputStream;

public final class SetupPhotoResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final SetupPhotoActivity activity;

    @Override
    public final void onActivityResult(ActivityResult obj) {
        switch (kind) {
            case 0:
                final SetupPhotoActivity activity = this.activity;
                final ActivityResult activityResult = (ActivityResult) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // Styling extras shared by the crop screen: status bar and toolbar colours,
                // toolbar widget colour -1, and the app's accent for active controls.
                final Bundle bundle = new Bundle();
                bundle.putInt("com.yalantis.ucrop.StatusBarColor", Color.parseColor("#0F1724"));
                bundle.putInt("com.yalantis.ucrop.ToolbarColor", Color.parseColor("#0F1724"));
                bundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", -1);
                bundle.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", activity.getColor(R.color.color_app));
                int resultCode = activityResult.getResultCode();

                // On selecting image from gallery
                if (resultCode == -1) {
                    // A null intent, URI or avatarDir makes a checkNotNull call throw, which the
                    // catch below turns into the "Can not open image" toast.
                    Intent intent = activityResult.getData();
                    try {
                        String avatarDir = activity.avatarDir;
                        Intrinsics.checkNotNull(avatarDir);
                        File file = new File(avatarDir);
                        // The avatar directory is created when missing, and the result of mkdirs
                        // is not checked.
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        Intrinsics.checkNotNull(intent);
                        Uri data = intent.getData();
                        Intrinsics.checkNotNull(data);
                        // The crop output goes to the cache directory under the current time in
                        // millis plus ".jpg", so each crop writes a new file.
                        File file2 = new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg");
                        Uri fromFile = Uri.fromFile(file2);

                        Intent madeImageCrop = new Intent();

                        Bundle cropExtras = new Bundle();
                        cropExtras.putParcelable("com.yalantis.ucrop.InputUri", data);
                        cropExtras.putParcelable("com.yalantis.ucrop.OutputUri", fromFile);
                        // Aspect ratio 1:1 and a cap of 1000 by 1000 pixels make the crop square
                        // and bounded in size.
                        cropExtras.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f);
                        cropExtras.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f);
                        cropExtras.putInt("com.yalantis.ucrop.MaxSizeX", 1000);
                        cropExtras.putInt("com.yalantis.ucrop.MaxSizeY", 1000);
                        // Style keys are merged last; they do not share names with the crop keys,
                        // so nothing is overwritten.
                        cropExtras.putAll(bundle);
                        madeImageCrop.setClass(activity, UCropActivity.class);
                        madeImageCrop.putExtras(cropExtras);

                        // The crop screen's answer is read by the default branch through
                        // UCrop.getOutput.
                        activity.cropLauncher.launch(madeImageCrop, null);
                    } catch (Exception unused) {
                        Toast.makeText(activity, "Error: Can not open image", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                final SetupPhotoActivity cropActivity = this.activity;
                final ActivityResult cropResult = (ActivityResult) obj;
                Intrinsics.checkNotNullParameter(cropActivity, "this$0");
                // On RESULT_OK the placeholder is hidden and the preview shown before the image is
                // read.
                if (cropResult.getResultCode() == -1) {
                    cropActivity.getBinding().placeholderLayout.setVisibility(View.GONE);
                    cropActivity.getBinding().previewLayout.setVisibility(View.VISIBLE);
                    Intent cropData = cropResult.getData();
                    try {
                        ContentResolver contentResolver = cropActivity.getContentResolver();
                        Intrinsics.checkNotNull(cropData);
                        // UCrop.getOutput takes the cropped file's URI from the result intent; a
                        // null URI is caught and reported as an import failure.
                        Uri outputUri = UCrop.getOutput(cropData);
                        Intrinsics.checkNotNull(outputUri);
                        InputStream openInputStream = contentResolver.openInputStream(outputUri);
                        // decodeStream yields null for data it cannot decode; in that case
                        // onItemClick is skipped and the previous selection stays.
                        cropActivity.previewBitmap = BitmapFactory.decodeStream(openInputStream, null, null);
                        Intrinsics.checkNotNull(openInputStream);
                        openInputStream.close();
                        if (cropActivity.previewBitmap != null) {
                            cropActivity.onItemClick(cropActivity.selectedIndex);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(cropActivity, "Image import failed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Cancelling the crop, or any other non-OK result, also reports "Image import
                    // failed".
                    Toast.makeText(cropActivity, "Image import failed", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public SetupPhotoResultHandler(SetupPhotoActivity photoActivity, int kind) {
        this.kind = kind;
        this.activity = photoActivity;
    }
}
