package com.dordavo.colors.borderlight.magicledlite.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.fragment.app.FragmentActivity;

import com.dordavo.colors.borderlight.magicledlite.item.ItemLogo;
import com.dordavo.colors.borderlight.magicledlite.item.MyItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.overlay.AppState;
import app.overlay.IconDrawer;
import app.overlay.OverlayHelper;
import app.overlay.WallpaperHelper;
import app.render.PreviewDrawerFactory;
import colormap.ReplaceColorsMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The editor's live preview of the theme being edited, drawn at full size frame by frame by
 * app.render.PreviewDrawer on drawHandler. The panels change the item in place and call the
 * refresh hooks; a hook called with true also reports the change through onDataUpdate.
 */
public class MyPreviewEdit extends SurfaceView implements SurfaceHolder.Callback {
    public Handler drawHandler = new Handler(Looper.getMainLooper());
    public FragmentActivity activity;
    public Function1<MyItem, Unit> onDataUpdate;
    public int[] arrColor;
    public int canvasWidth;
    public int canvasHeight;
    public Rect canvasRect = new Rect();
    public Rect logoRect = new Rect();
    public RectF patternRect = new RectF();
    public Paint paint;
    public Paint secondaryPaint;
    public Paint bitmapPaint;
    public Bitmap imageBitmap;
    public Bitmap patternBitmap;
    public Path firstPath = new Path();
    public Path secondPath = new Path();
    public PathMeasure firstMeasure = new PathMeasure();
    public PathMeasure secondMeasure = new PathMeasure();
    public float[] position = new float[2];
    public float[] slope = new float[2];

    private MyItem myItem;
    private Runnable drawer;
    private final Matrix shaderMatrix = new Matrix();
    private float step;

    public MyPreviewEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextAlign(Paint.Align.CENTER);
        secondaryPaint = new Paint(paint);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        getHolder().addCallback(this);
    }

    public MyItem getMyItem() { return myItem; }

    public MyItem getItem() { return myItem; }

    /** The theme to edit; the preview draws this same object, so the panels' changes show. */
    public void setMyItem(MyItem item) {
        myItem = item;
        refresh(false);
    }

    public FragmentActivity getActivity() { return activity; }

    public int getW() { return canvasWidth; }

    public int getH() { return canvasHeight; }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (drawer == null && myItem != null) {
            drawer = (Runnable) new PreviewDrawerFactory(this).create2();
            drawHandler.post(drawer);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The next frame takes the new size.
        canvasWidth = 0;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        drawHandler.removeCallbacks(drawer);
        drawer = null;
    }

    /** Reloads colours, icon and logo from the item and rebuilds the border. */
    public void refresh(boolean notify) {
        if (myItem == null) return;
        setColorArray(joinColors());
        updateIcon(false);
        updateLogo(false);
        dataChanged(notify);
    }

    /** The shape, stroke or gradient style changed: border, colours and pattern again. */
    public void refresh() {
        if (myItem == null) return;
        setColorArray(joinColors());
        updateIcon(true);
    }

    /** The hole changed. */
    public void updateHole() { updateInfinity(); }

    public void updateInfinity() {
        setupPaths();
        dataChanged(true);
    }

    /** The colours with the first one repeated at the end, so the gradient wraps around. */
    private int[] joinColors() {
        if (myItem.getArrColor() == null || myItem.getArrColor().isEmpty()) return null;
        int[] colors = new int[myItem.getArrColor().size() + 1];
        for (int i = 0; i < colors.length - 1; i++) colors[i] = myItem.getArrColor().get(i);
        colors[colors.length - 1] = colors[0];
        return colors;
    }

    public void setColorArray(int[] colors) {
        arrColor = colors;
        setupPaths();
    }

    /** Builds the border paths and the gradient for the canvas size, once it is known. */
    public void setupPaths() {
        if (canvasWidth == 0 || myItem == null) return;
        OverlayHelper.INSTANCE.buildBorderPath(canvasWidth, canvasHeight, firstPath, secondPath, myItem);
        firstMeasure = new PathMeasure(firstPath, false);
        secondMeasure = new PathMeasure(secondPath, false);
        if (myItem.getStyle() == 0) {
            OverlayHelper.INSTANCE.setPaintGradient(0, 0, canvasWidth, canvasHeight, paint, 0, arrColor);
            return;
        }
        // Directions 0..7 pair up: the two diagonals, vertical and horizontal.
        switch (myItem.getLinearStyle()) {
            case 0: case 2:
                OverlayHelper.INSTANCE.setPaintGradient(0, 0, canvasHeight, canvasHeight, paint, myItem.getStyle(), arrColor);
                break;
            case 1: case 3:
                OverlayHelper.INSTANCE.setPaintGradient(canvasHeight, 0, 0, canvasHeight, paint, myItem.getStyle(), arrColor);
                break;
            case 4: case 5:
                OverlayHelper.INSTANCE.setPaintGradient(0, 0, 0, canvasHeight, paint, myItem.getStyle(), arrColor);
                break;
            case 6: case 7:
                OverlayHelper.INSTANCE.setPaintGradient(0, 0, canvasHeight, 0, paint, myItem.getStyle(), arrColor);
                break;
        }
    }

    /** Moves the colours one step along the border, by item.anim, backwards when reversed. */
    public void updateFrame() {
        if (myItem == null || paint.getShader() == null) return;
        if (myItem.getStyle() == 0) shaderMatrix.setRotate(step, canvasWidth / 2f, canvasHeight / 2f);
        else shaderMatrix.setTranslate(step, step);
        paint.getShader().setLocalMatrix(shaderMatrix);
        step += myItem.isReverse() ? -myItem.getAnim() : myItem.getAnim();
    }

    /** The border's pattern: the item's icon, or its custom image, stamped along the paths. */
    public void updateIcon(boolean notify) {
        if (myItem == null) return;
        patternBitmap = null;
        int size = (int) myItem.getStroke();
        if (myItem.getItemIcon() != null && size > 1) {
            Drawable drawable = IconDrawer.INSTANCE.createDrawable(getContext(), myItem.getItemIcon(), size);
            if (drawable != null) {
                drawable.setBounds(0, 0, size - 1, size - 1);
                patternBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                drawable.draw(new Canvas(patternBitmap));
            }
        } else if (myItem.getCusRound() != null && !myItem.getCusRound().isEmpty()) {
            patternBitmap = BitmapFactory.decodeFile(myItem.getCusRound());
        }
        paint.setStyle(patternBitmap != null ? Paint.Style.FILL : Paint.Style.STROKE);
        dataChanged(notify);
    }

    /** The logo's image or text for its style, then its place. */
    public void updateLogo(boolean notify) {
        if (myItem == null) return;
        ItemLogo logo = myItem.getStyleLogo();
        imageBitmap = null;
        switch (logo.getStyle()) {
            case 1:
                imageBitmap = mask(loadAsset(logo.getData()));
                break;
            case 3:
                Bitmap photo = logo.getData() == null ? null : BitmapFactory.decodeFile(logo.getData());
                if (photo != null) {
                    ArrayList<ReplaceColorsMap> colors = new ArrayList<>();
                    colors.add(new ReplaceColorsMap(0, AppState.INSTANCE.getDefaultColor()));
                    colors.add(new ReplaceColorsMap(-3355444, 0));
                    imageBitmap = WallpaperHelper.INSTANCE.replaceColors(photo, colors);
                }
                break;
            case 4:
            case 5:
                // For text logos the colour field holds the text size.
                paint.setTextSize(logo.getColor());
                paint.setTypeface(logo.getFont() == null ? null : Typeface.createFromAsset(getContext().getAssets(), logo.getFont()));
                break;
            case 6:
                if (logo.getItemIcon() != null) {
                    imageBitmap = mask(OverlayHelper.INSTANCE.renderIcon(getContext(), logo.getItemIcon(), 700));
                }
                break;
            case 7:
                imageBitmap = logo.getData() == null ? null : BitmapFactory.decodeFile(logo.getData());
                break;
        }
        setLocationLogo(false);
        dataChanged(notify);
    }

    private Bitmap loadAsset(String name) {
        if (name == null) return null;
        try (InputStream in = getContext().getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The image as a mask in the default colour, as the home screen's preview shows it. */
    private Bitmap mask(Bitmap bitmap) {
        if (bitmap == null) return null;
        OverlayHelper helper = OverlayHelper.INSTANCE;
        return helper.toColorMask(helper.combineBitmaps(helper.fillWithColor(bitmap.copy(Bitmap.Config.ARGB_8888, true)), bitmap));
    }

    /** Places the logo square at xLogo/yLogo; -1 centres it on that axis. */
    public void setLocationLogo(boolean notify) {
        if (myItem == null) return;
        int size = myItem.getSizeLogo();
        int left = myItem.getxLogo() < 0 ? (canvasWidth - size) / 2 : myItem.getxLogo();
        int top = myItem.getyLogo() < 0 ? (canvasHeight - size) / 2 : myItem.getyLogo();
        logoRect.set(left, top, left + size, top + size);
        secondaryPaint.setStrokeWidth(size / 80);
        dataChanged(notify);
    }

    private void dataChanged(boolean notify) {
        if (notify && onDataUpdate != null) onDataUpdate.invoke(myItem);
    }
}
