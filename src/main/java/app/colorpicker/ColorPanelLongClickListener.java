/*
 * Long-click handler that asks the wrapped color panel to show its hint and reports the long click
 * as handled.
 */
package app.colorpicker;

import android.view.View;

import com.jaredrummler.android.colorpicker.ColorPanelView;

/**
 * Forwards long clicks on the panel to its showHint.
 */
public final class ColorPanelLongClickListener implements View.OnLongClickListener {

    public final ColorPanelView colorPanelView;

    public ColorPanelLongClickListener(ColorPanelView colorPanelView) {
        this.colorPanelView = colorPanelView;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        this.colorPanelView.showHint();
        // Returning true marks the long click consumed, so the press gets no further long-click
        // handling.
        return true;
    }
}
