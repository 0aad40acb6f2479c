package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import banner.BannerBinding;

import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar;
import com.dordavo.colors.borderlight.magicledlite.custom.TextPreview;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View holder shared by two layouts. Fields typed Object take a different view class per layout,
 * so callers must cast them to the type the building constructor took.
 */
public final class OverlayBinding {
   public final TextView caption;
   public final ConstraintLayout panel;
   public final LinearLayout footer;
   public final BannerBinding inner;
   public final Object picker;
   public final TextView title;
   public final Object items;
   public final Object grid;
   public final TextView summary;
   public final Object slider;

   /**
    * First layout: picker is an ImageView, and items, grid and slider are RecyclerViews.
    */
   public OverlayBinding(ConstraintLayout rootLayout, BannerBinding inner, TextView title, View divider, ImageView startIcon, ImageView endIcon, ImageView picker, LinearLayout toolbar, ConstraintLayout panel, RecyclerView items, RecyclerView grid, RecyclerView slider, TextView caption, TextView summary, LinearLayout footer, TextView header) {
      this.inner = inner;
      this.title = title;
      this.picker = picker;
      this.panel = panel;
      this.items = items;
      this.grid = grid;
      this.slider = slider;
      this.caption = caption;
      this.summary = summary;
      this.footer = footer;
   }

   /**
    * Second layout: picker is a BottomNavigationView, items a TextPreview, grid a ConstraintLayout
    * and slider a CustomSeekBar.
    */
   public OverlayBinding(ConstraintLayout rootLayout, BannerBinding inner, BottomNavigationView picker, View divider, ImageView startIcon, ImageView endIcon, LinearLayout toolbar, TextPreview items, ConstraintLayout panel, ConstraintLayout grid, TextView title, TextView caption, CustomSeekBar slider, TextView summary, LinearLayout footer, TextView header) {
      this.inner = inner;
      this.picker = picker;
      this.items = items;
      this.panel = panel;
      this.grid = grid;
      this.title = title;
      this.caption = caption;
      this.slider = slider;
      this.summary = summary;
      this.footer = footer;
   }
}
