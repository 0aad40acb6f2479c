/*
 * Converts a dp length to pixels through DisplayUtils, using the given picker view's context; the
 * name argument plays no part in the result.
 */
package app.colorpicker;

import android.content.Context;

import com.jaredrummler.android.colorpicker.ColorPickerView;

public final class ColorPickerUtils {

    public static final int dpToPx(ColorPickerView view, String name, float dp) {
        Context context = view.getContext();
        return DisplayUtils.dpToPx(context, dp);
    }
}
