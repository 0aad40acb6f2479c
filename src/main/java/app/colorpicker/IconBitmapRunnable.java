/*
 * Runnable with two jobs, picked by the constructor and recorded in kind. Kind 0 pushes a color
 * into a ColorPanelView. Kind 1 builds a composite for SetupPhotoActivity. It renders the icon at
 * the given list position, derives a light-gray ring from an enlarged copy, and layers the
 * activity's preview photo, the icon and the ring into the activity's croppedBitmap. It then posts
 * message 1 to the activity's main handler. It reads and writes the activity's previewBitmap,
 * iconList, paint, croppedBitmap and mainHandler, so those must be set up before the runnable
 * runs.
 */
package app.colorpicker;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemIcon;
import com.dordavo.colors.borderlight.magicledlite.ui.SetupPhotoActivity;

import java.util.ArrayList;
import java.util.Objects;

import app.overlay.IconDrawer;

public final class IconBitmapRunnable implements Runnable {

    /**
     * Either a ColorPanelView or a SetupPhotoActivity; run() casts it according to kind.
     */
    public final Object target;
    /**
     * 0 for the panel constructor, 1 for the activity constructor; run() treats any value other
     * than 0 like 1.
     */
    public final int kind;
    /**
     * A color for kind 0, an index into the activity's iconList for kind 1.
     */
    public final int value;

    public IconBitmapRunnable(ColorPanelView colorPanelView, int value) {
        this.kind = 0;
        this.target = colorPanelView;
        this.value = value;
    }

    public IconBitmapRunnable(SetupPhotoActivity activity, int value) {
        this.kind = 1;
        this.target = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        switch (this.kind) {
            case 0:
                ColorPanelView colorPanelView = (ColorPanelView) this.target;
                int color = this.value;
                colorPanelView.setColor(color);
                return;
            default:
                SetupPhotoActivity setupPhotoActivity = (SetupPhotoActivity) this.target;
                int position = this.value;
                // With no preview photo or no icons, run() returns early: croppedBitmap is left
                // untouched and no message is sent.
                if (setupPhotoActivity.previewBitmap == null) {
                    return;
                }
                ArrayList<ItemIcon> icons = setupPhotoActivity.iconList;
                if (icons == null || icons.isEmpty()) {
                    return;
                }
                ArrayList<ItemIcon> iconList = setupPhotoActivity.iconList;
                Objects.requireNonNull(iconList);
                // position must be a valid index, or get throws IndexOutOfBoundsException.
                ItemIcon itemIcon = iconList.get(position);
                Objects.requireNonNull(itemIcon);
                // The icon is requested at 1000 px, the working size used throughout; the preview
                // is also drawn into a 1000x1000 area below.
                Drawable drawable = IconDrawer.INSTANCE.createDrawable(setupPhotoActivity, itemIcon, 1000);
                int padding = 12;
                // 12 + 1000 - 1 = 1011, so the drawable's bounds run from 0 to 1011 on each side.
                int bound = padding + 1000 - 1;
                Objects.requireNonNull(drawable);
                drawable.setBounds(0, 0, bound, bound);
                Config config = Config.ARGB_8888;
                // A BitmapDrawable already in ARGB_8888 is reused directly if it is exactly
                // 1000x1000, or scaled to 1000x1000 otherwise. Any other drawable is drawn into a
                // new 1000x1000 bitmap.
                if (drawable instanceof BitmapDrawable
                        && (config == null || ((BitmapDrawable) drawable).getBitmap().getConfig() == config)) {
                    if (1000 == ((BitmapDrawable) drawable).getIntrinsicWidth() && 1000 == ((BitmapDrawable) drawable).getIntrinsicHeight()) {
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                    } else {
                        bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), 1000, 1000, true);
                    }
                } else {
                    Rect bounds = drawable.getBounds();
                    int left = bounds.left;
                    int top = bounds.top;
                    int right = bounds.right;
                    int bottom = bounds.bottom;
                    if (config == null) {
                        config = Config.ARGB_8888;
                    }
                    bitmap = Bitmap.createBitmap(1000, 1000, config);
                    // Bounds are set to the bitmap size only for this draw and then restored,
                    // because the drawable is drawn again onto the outline canvas below.
                    drawable.setBounds(0, 0, 1000, 1000);
                    drawable.draw(new Canvas(bitmap));
                    drawable.setBounds(left, top, right, bottom);
                }
                // 1000 + 2 * 12 gives a 1024x1024 canvas.
                Bitmap outlined = Bitmap.createBitmap(bitmap.getWidth() + (padding * 2), bitmap.getHeight() + (padding * 2), Config.ARGB_8888);
                // Scales the bitmap to cover the padded canvas, for example (1000 + 24) / 1000 =
                // 1.024, so the enlarged silhouette is 24 px wider and taller than the icon.
                float scaleX = (((float) bitmap.getWidth()) + 24.0f) / ((float) bitmap.getWidth());
                float scaleY = (((float) bitmap.getHeight()) + 24.0f) / ((float) bitmap.getHeight());
                Matrix matrix = new Matrix();
                matrix.setScale(scaleX, scaleY);
                Canvas canvas = new Canvas(outlined);
                drawable.draw(canvas);
                canvas.drawBitmap(bitmap, matrix, null);
                // SRC_ATOP recolors every pixel drawn so far to light gray while keeping its
                // alpha.
                canvas.drawColor(Color.LTGRAY, Mode.SRC_ATOP);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // SRC_IN tints the unscaled icon green with the icon's own alpha. Drawn at offset
                // 12, it marks the interior so those pixels can be cleared below.
                paint.setColorFilter(new PorterDuffColorFilter(Color.GREEN, Mode.SRC_IN));
                float offset = (float) padding;
                canvas.drawBitmap(bitmap, offset, offset, paint);
                int[] pixels = null;
                if (outlined != null) {
                    int outlineWidth = outlined.getWidth();
                    int outlineHeight = outlined.getHeight();
                    int count = outlineWidth * outlineHeight;
                    pixels = new int[count];
                    outlined.getPixels(pixels, 0, outlineWidth, 0, 0, outlineWidth, outlineHeight);
                    // Clear every pixel except the gray outline.
                    int index = 0;
                    while (index < count) {
                        int next = index + 1;
                        // Only exact color matches count, so partly transparent edge pixels are
                        // neither GREEN nor LTGRAY and are cleared as well.
                        if (pixels[index] == Color.GREEN) {
                            pixels[index] = 0;
                        } else if (pixels[index] != Color.LTGRAY) {
                            pixels[index] = 0;
                        }
                        index = next;
                    }
                    // Rebuilds the ring bitmap from the edited pixel array, at the same 1024x1024
                    // size.
                    outlined = Bitmap.createBitmap(pixels, outlineWidth, outlineHeight, Config.ARGB_8888);
                }
                Objects.requireNonNull(outlined);
                ArrayList<ItemIcon> currentIcons = setupPhotoActivity.iconList;
                Objects.requireNonNull(currentIcons);
                ItemIcon outlineIcon = currentIcons.get(position);
                int size = outlined.getHeight();
                Objects.requireNonNull(outlineIcon);
                // The icon is fetched again at the ring's height, 1024 px, with bounds 0 to 1023,
                // so it lines up with the ring canvas.
                Drawable iconDrawable = IconDrawer.INSTANCE.createDrawable(setupPhotoActivity, outlineIcon, size);
                int iconBound = size - 1;
                Objects.requireNonNull(iconDrawable);
                iconDrawable.setBounds(0, 0, iconBound, iconBound);
                Bitmap iconBitmap = Bitmap.createBitmap(size, size, Config.ARGB_8888);
                iconDrawable.draw(new Canvas(iconBitmap));
                // The result replaces the activity's croppedBitmap and is sized like the ring
                // bitmap, 1024x1024 in the example.
                setupPhotoActivity.croppedBitmap = Bitmap.createBitmap(outlined.getWidth(), outlined.getHeight(), Config.ARGB_8888);
                Bitmap result = setupPhotoActivity.croppedBitmap;
                Objects.requireNonNull(result);
                Canvas resultCanvas = new Canvas(result);
                Bitmap preview = setupPhotoActivity.previewBitmap;
                Objects.requireNonNull(preview);
                // The preview photo is stretched into the top-left 1000x1000 area, so it does not
                // reach the 24 px band at the right and bottom edges.
                resultCanvas.drawBitmap(preview, null, new Rect(0, 0, 1000, 1000), null);
                // Layer order is photo, then the icon drawn with the activity's paint, then the
                // gray ring on top.
                resultCanvas.drawBitmap(iconBitmap, 0.0f, 0.0f, setupPhotoActivity.paint);
                resultCanvas.drawBitmap(outlined, 0.0f, 0.0f, null);
                Handler handler = setupPhotoActivity.mainHandler;
                Objects.requireNonNull(handler);
                // Message 1 tells the activity's main handler that croppedBitmap is ready.
                handler.sendEmptyMessage(1);
                return;
        }
    }
}
