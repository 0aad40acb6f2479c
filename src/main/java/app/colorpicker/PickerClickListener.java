/*
 * Click handler for two buttons of ColorPickerFragment, chosen by kind. Kind 0 confirms the
 * selection: it reports selectedColor and dismisses the fragment. Any other kind toggles the
 * content container between the presets view and the custom view, using the fragment's tabIndex as
 * the current state and relabelling the clicked button.
 */
package app.colorpicker;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dordavo.colors.borderlight.magicledlite.R;
import com.jaredrummler.android.colorpicker.ColorPanelView;

import java.util.Objects;

public final class PickerClickListener implements View.OnClickListener {

    public final ColorPickerFragment fragment;
    /**
     * 0 means confirm; any other value means tab toggle.
     */
    public final int kind;

    public PickerClickListener(ColorPickerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ColorPickerFragment local = this.fragment;
                ColorPanelView colorPanelView = local.colorPanelView;
                Objects.requireNonNull(colorPanelView);
                // Acts only while the panel still shows selectedColor. Otherwise the click does
                // nothing.
                if (colorPanelView.getColor() == local.selectedColor) {
                    // Listeners are notified before dismiss() tears the dialog down.
                    local.notifyColorSelected(local.selectedColor);
                    local.dismiss();
                    return;
                }
                return;
            default:
                ColorPickerFragment host = this.fragment;
                FrameLayout container = host.contentContainer;
                // Clearing happens before tabIndex is checked. If tabIndex is neither 0 nor 1, the
                // container is left empty and no view is added.
                if (container != null) {
                    container.removeAllViews();
                }
                int tab = host.tabIndex;
                // tabIndex 0 (the custom page shown) switches to the presets page, and the button
                // then offers the custom page; 1 switches back the other way.
                if (tab == 0) {
                    host.tabIndex = 1;
                    // The clicked view must be a Button, or the cast throws.
                    Button button = (Button) view;
                    int titleRes = host.customTitleRes;
                    // A title resource of 0 means no custom label, so the library's default string
                    // is used.
                    if (titleRes == 0) {
                        titleRes = R.string.cpv_custom;
                    }
                    button.setText(titleRes);
                    FrameLayout target = host.contentContainer;
                    Objects.requireNonNull(target);
                    // Unlike the earlier clear, this step requires the container to exist and
                    // throws if it is null.
                    target.addView(host.createPresetsView());
                    return;
                }
                if (tab == 1) {
                    host.tabIndex = 0;
                    Button button = (Button) view;
                    int titleRes = host.presetsTitleRes;
                    if (titleRes == 0) {
                        titleRes = R.string.cpv_presets;
                    }
                    button.setText(titleRes);
                    FrameLayout target = host.contentContainer;
                    Objects.requireNonNull(target);
                    target.addView(host.createCustomView());
                    return;
                }
                return;
        }
    }
}
