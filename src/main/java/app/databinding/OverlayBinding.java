/*
 * Holds the views of two screens in one set of fields. The first is a photo setup layout built by
 * inflate, whose lists fill items, grid and slider. The second is a text layout whose constructor
 * puts a bottom navigation view in picker, a text preview in items and a seek bar in slider.
 * Fields shared by both forms are typed Object, and each cast getter suits one constructor only.
 * Neither constructor keeps its root argument, so getRoot returns panel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import banner.BannerBinding;

import com.dordavo.colors.borderlight.magicledlite.R;
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar;
import com.dordavo.colors.borderlight.magicledlite.custom.TextPreview;
import com.google.android.material.bottomnavigation.BottomNavigationView;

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
   // First layout only: the photo's placeholder and preview, and the photo itself.
   public View placeholderLayout;
   public View previewLayout;
   public ImageView photoView;

   /**
    * Arguments are positional; rootLayout, divider, both icons, toolbar and header are received
    * but not stored.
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
    * This constructor leaves placeholderLayout, previewLayout and photoView null. inflate assigns
    * them after construction, which is why they cannot be final.
    */
   public OverlayBinding(ConstraintLayout rootLayout, BannerBinding inner, BottomNavigationView picker, View divider, ImageView startIcon, ImageView endIcon, LinearLayout toolbar, TextPreview items, ConstraintLayout panel, ConstraintLayout grid, TextView title, TextView summary, CustomSeekBar slider, TextView caption, LinearLayout footer, TextView header) {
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

   public ConstraintLayout getRoot() { return panel; }
   public BannerBinding getBannerViewHome() { return inner; }
   /**
    * picker is a View in both forms, so getIcon works for either. The three getters below cast to
    * the second constructor's types and throw ClassCastException on an inflated photo layout.
    */
   public View getIcon() { return (View)picker; }
   public BottomNavigationView getBottomView() { return (BottomNavigationView)picker; }
   public TextPreview getPreText() { return (TextPreview)items; }
   public CustomSeekBar getSbTextSize() { return (CustomSeekBar)slider; }

   /** First layout: activity_setup_photo. */
   public static OverlayBinding inflate(LayoutInflater inflater) {
      // The root is passed twice, as rootLayout and as panel, so getRoot on the result returns the
      // inflated layout.
      View v = inflater.inflate(R.layout.activity_setup_photo, null, false);
      ConstraintLayout root = (ConstraintLayout)v;
      // Lookups land by position: im_show goes to picker; rv_icon, rv_photo and rv_title go to
      // items, grid and slider; the toolbar view goes to footer; and tv_done is dropped.
      OverlayBinding binding = new OverlayBinding(root, BannerBinding.bind(v.findViewById(R.id.bannerViewHome)), (TextView)v.findViewById(R.id.title),
            v.findViewById(R.id.divider), v.findViewById(R.id.im_back), v.findViewById(R.id.change_img), (ImageView)v.findViewById(R.id.im_show),
            v.findViewById(R.id.l1), root, (RecyclerView)v.findViewById(R.id.rv_icon), v.findViewById(R.id.rv_photo), v.findViewById(R.id.rv_title),
            v.findViewById(R.id.caption), v.findViewById(R.id.summary), v.findViewById(R.id.toolbar), v.findViewById(R.id.tv_done));
      binding.placeholderLayout = v.findViewById(R.id.placeholder_layout);
      binding.previewLayout = v.findViewById(R.id.preview_layout);
      binding.photoView = v.findViewById(R.id.photo_view);
      return binding;
   }
}
