// Stand-in for material's CalendarItemStyle.create(Context, int), which PanelBinding calls under
// this name and which material keeps package-private: it hands on to it.
package com.google.android.material.datepicker;

import android.content.Context;

public final class a_2 {
    public static Object a(Context context, int itemStyle) {
        return CalendarItemStyle.create(context, itemStyle);
    }
}
