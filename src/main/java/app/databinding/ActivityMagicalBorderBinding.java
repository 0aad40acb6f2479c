/*
 * Gives code typed access to four views of one screen. The fields are final and set only in the
 * constructor, and the getters are second names for the same views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for a toggle list layout. It takes every view but keeps only the root, image, list
 * and toggle as fields.
 */
public final class ActivityMagicalBorderBinding {
   public final ConstraintLayout rootView;
   public final ImageView image;
   public final RecyclerView list;
   public final ToggleButton toggle;

   /**
    * Views are taken in this argument order, which differs from the field order.
    */
   public ActivityMagicalBorderBinding(ConstraintLayout rootView, ImageView image, FrameLayout barView, RecyclerView list, View divider, TextView price, TextView title, ToggleButton toggle, Guideline verticalOffset) {
      this.rootView = rootView;
      this.image = image;
      this.list = list;
      this.toggle = toggle;
   }

   public ConstraintLayout getRoot() { return rootView; }
   /**
    * Returns the image view. getToggleButton and getSwitchButton both return the one toggle, so a
    * listener set through either replaces one set through the other.
    */
   public ImageView getBackBtn() { return image; }
   public ToggleButton getToggleButton() { return toggle; }
   public ToggleButton getSwitchButton() { return toggle; }
}
