/*
 * Handles three activity results for EditFragment, with mode choosing the branch. Mode 0 sends a
 * picked image to the uCrop screen through the fragment's cropLauncher. Mode 1 reads a uCrop
 * output Intent, decodes the cropped image, saves it as a JPEG and passes the saved path to the
 * logo editor. Any other mode applies AppState's current logo to the style icon panel. Each branch
 * acts only on a result code of -1, which is Activity.RESULT_OK, so a cancelled result returns
 * with no effect.
 */
package app.ui;

import com.yalantis.ucrop.UCrop;
import kotlin.jvm.internal.Intrinsics;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.dordavo.colors.borderlight.magicledlite.R;
import com.dordavo.colors.borderlight.magicledlite.item.ItemLogo;
import com.dordavo.colors.borderlight.magicledlite.item.MyItem;
import com.dordavo.colors.borderlight.magicledlite.preview.MyPreviewEdit;
import com.dordavo.colors.borderlight.magicledlite.ui.EditFragment;
import com.yalantis.ucrop.UCropActivity;

import adapters.IconListAdapter;
import app.borderlight.panel.LogoEditFragment;
import app.borderlight.panel.StyleIconFragment;
import app.overlay.AppState;
import app.overlay.OverlayHelper;

import java.io.File;
import java.io.InputStream;

public final class ImageResultCallback implements androidx.activity.result.ActivityResultCallback<ActivityResult> {
    /**
     * 0 selects the image-pick branch, 1 the crop branch, and any other value the logo branch.
     */
    public final int mode;
    public final EditFragment fragment;

    @Override
    public final void onActivityResult(ActivityResult value) {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                // A picked image is handed to the crop screen
                EditFragment fragment = this.fragment;
                ActivityResult result = value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    try {
                        String storageRoot;
                        StringBuilder path = new StringBuilder();
                        Context context = fragment.requireContext();
                        // On API 29 and above the app-specific external files directory is used,
                        // with a fixed path under the package name if that directory is
                        // unavailable. Older versions build the same Android/data path from the
                        // external storage root.
                        if (Build.VERSION.SDK_INT >= 29) {
                            File externalDir = context.getExternalFilesDir(null);
                            if (externalDir != null) {
                                storageRoot = externalDir.getAbsolutePath();
                                Intrinsics.checkNotNullExpressionValue(storageRoot, "{\n                extern…bsolutePath\n            }");
                            } else {
                                storageRoot = Intrinsics.stringPlus("/storage/emulated/0/Android/data/", context.getPackageName());
                            }
                        } else {
                            storageRoot = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + context.getPackageName();
                        }
                        // The folder is storageRoot/app_name/ and is created with any missing
                        // parents. The crop output below goes to the cache directory, not to this
                        // folder.
                        File folder = new File(path.append(storageRoot).append('/').append(fragment.getString(R.string.app_name)).append('/').toString());
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        Uri source = data == null ? null : data.getData();
                        // A result with no Intent or no data Uri throws here, and the catch below
                        // reports it as an image that cannot be opened.
                        Intrinsics.checkNotNull(source);
                        File cacheDir = fragment.requireActivity().getCacheDir();
                        // The current time in milliseconds names the output, so each crop writes
                        // to a new file name.
                        Uri destination = Uri.fromFile(new File(cacheDir, System.currentTimeMillis() + ".jpg"));
                        Intent intent = new Intent();
                        Bundle options = new Bundle();
                        options.putParcelable("com.yalantis.ucrop.InputUri", source);
                        options.putParcelable("com.yalantis.ucrop.OutputUri", destination);
                        // These extras are the keys UCropActivity reads: a 1 to 1.8 aspect ratio,
                        // for example 600 wide by 1080 tall, and a result no larger than 720 by
                        // 1080 pixels.
                        options.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f);
                        options.putFloat("com.yalantis.ucrop.AspectRatioY", 1.8f);
                        options.putInt("com.yalantis.ucrop.MaxSizeX", 720);
                        options.putInt("com.yalantis.ucrop.MaxSizeY", 1080);
                        intent.setClass(fragment.requireContext(), UCropActivity.class);
                        intent.putExtras(options);
                        // The crop result comes back later through cropLauncher's own callback,
                        // not as a return from this call.
                        fragment.cropLauncher.launch(intent, null);
                        return;
                    } catch (Exception exception) {
                        // A Toast duration of 0 is LENGTH_SHORT.
                        Toast.makeText(fragment.requireContext(), "Error: Can not open image", 0).show();
                        return;
                    }
                }
                return;
            }
            case 1: {
                // The cropped image is saved and applied to the logo editor
                EditFragment fragment = this.fragment;
                ActivityResult result = value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    try {
                        ContentResolver resolver = fragment.requireActivity().getContentResolver();
                        Intrinsics.checkNotNull(data);
                        // UCrop.getOutput reads the output Uri from the result Intent. A null
                        // Intent or a null Uri throws here, and the failure toast below handles
                        // it.
                        Uri output = UCrop.getOutput(data);
                        Intrinsics.checkNotNull(output);
                        InputStream openInputStream = resolver.openInputStream(output);
                        Bitmap decoded = BitmapFactory.decodeStream(openInputStream, null, null);
                        Intrinsics.checkNotNull(openInputStream);
                        // The stream is closed after decoding. decodeStream returns null when it
                        // cannot read an image, and that skips the save without any message.
                        openInputStream.close();
                        if (decoded != null) {
                            OverlayHelper overlayHelper = OverlayHelper.INSTANCE;
                            // The file goes under OverlayHelper's external data path plus app_name
                            // and is named by the current time. The logo editor receives that same
                            // full path.
                            String filePath = overlayHelper.getExternalDataPath(fragment.requireContext()) + "/" + fragment.getString(R.string.app_name) + "/";
                            String targetFile = System.currentTimeMillis() + ".jpg";
                            overlayHelper.saveBitmap(Intrinsics.stringPlus(filePath, targetFile), decoded);
                            LogoEditFragment editFragment = fragment.logoEditFragment;
                            // A null logoEditFragment throws only after the image has been saved,
                            // and the Throwable catch turns that into the failure toast as well.
                            Intrinsics.checkNotNull(editFragment);
                            editFragment.applyData(Intrinsics.stringPlus(filePath, targetFile));
                        }
                        return;
                    } catch (Throwable err) {
                        err.printStackTrace();
                        Toast.makeText(fragment.requireContext(), "Image import failed", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
            }
            default: {
                // A logo was chosen, so the selected icon is cleared
                EditFragment fragment = this.fragment;
                ActivityResult result = value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    // A missing Intent or a missing extra throws here, and this branch has no
                    // catch.
                    String logoData = data == null ? null : data.getStringExtra("data_intent");
                    Intrinsics.checkNotNull(logoData);
                    // An empty string or a null AppState.currentLogo leaves everything unchanged.
                    if (logoData.length() > 0) {
                        ItemLogo logo = AppState.currentLogo;
                        if (logo != null) {
                            StyleIconFragment iconFragment = fragment.styleIconFragment;
                            // styleIconFragment must be non-null at this point. The later null
                            // check on the same field guards only the adapter step.
                            Intrinsics.checkNotNull(iconFragment);
                            // The logo is set on the theme shown in the style panel, and that
                            // panel's preview is then redrawn.
                            MyItem item = (MyItem) iconFragment.theme;
                            if (item != null) {
                                item.setStyleLogo(logo);
                            }
                            MyPreviewEdit preview = (MyPreviewEdit) iconFragment.preview;
                            if (preview != null) {
                                preview.refresh(true);
                            }
                            MyItem previewItem = fragment.myItem;
                            ItemLogo styleLogo = previewItem == null ? null : previewItem.getStyleLogo();
                            if (styleLogo != null) {
                                // The icon is cleared on fragment.myItem's style logo, which is a
                                // separate step from updating the panel's theme above.
                                styleLogo.setItemIcon(null);
                            }
                            StyleIconFragment styleFragment = fragment.styleIconFragment;
                            if (styleFragment != null) {
                                IconListAdapter iconAdapter = styleFragment.getIconAdapter();
                                if (iconAdapter != null) {
                                    iconAdapter.setSelectedName("");
                                    // The whole list is refreshed after its selected name is
                                    // reset, so every row is rebound with the new state.
                                    iconAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            }
        }
    }

    public ImageResultCallback(EditFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
