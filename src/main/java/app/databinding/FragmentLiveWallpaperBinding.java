/*
 * Keeps the item row views that callers use in public final fields, each set once in the
 * constructor. getBackBtn returns image and getFromGallery returns the price view held in text.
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
 * Item row holder. The bar, review count, subtitle, footer and guideline views are not stored.
 */
public final class FragmentLiveWallpaperBinding {
   public final ConstraintLayout root;
   public final ImageView image;
   public final RecyclerView list;
   public final TextView text;
   public final ToggleButton toggle;

   /**
    * Arguments are stored as passed, with no null checks, so a null argument surfaces only when a
    * getter's result is used.
    */
   public FragmentLiveWallpaperBinding(ConstraintLayout root, ImageView image, RecyclerView list, FrameLayout barView, TextView price, View reviewCount, TextView subtitle, TextView footer, ToggleButton toggle, Guideline verticalOffset) {
      this.root = root;
      this.image = image;
      this.list = list;
      // text holds the price view, not subtitle or footer.
      this.text = price;
      this.toggle = toggle;
   }

   public ImageView getBackBtn() { return image; }
   public TextView getFromGallery() { return text; }
   public ToggleButton getToggleButton() { return toggle; }
   /**
    * Returns the same view as getToggleButton, so a checked-change listener set through either
    * getter replaces the one set through the other.
    */
   public ToggleButton getSwitchButton() { return toggle; }
}
