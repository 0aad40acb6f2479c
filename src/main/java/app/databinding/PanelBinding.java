package app.databinding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import banner.BannerBinding;

import com.dordavo.colors.borderlight.magicledlite.R;
import com.dordavo.colors.borderlight.magicledlite.custom.MyRadioButton;
import com.dordavo.colors.borderlight.magicledlite.custom.MyTextMedium;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * One holder for six shapes: ad loader parts, four view layouts and calendar styling. mode records
 * which constructor ran, from 0 to 5. Cast the Object fields to the types that constructor took.
 */
public final class PanelBinding {
   public final Object button;
   public final Object caption;
   public final Object container;
   public final Object group;
   public final Object header;
   // Identifies which constructor filled the shared fields.
   public final int mode;
   /**
    * The only non-final field. The ad constructor (mode 4) leaves it null. Mode 5 sets it to a
    * Paint, and the other modes set it to a view.
    */
   public Object paint;
   public final Object secondButton;
   public final Object list;

   public PanelBinding(LinearLayout container, View caption, MyRadioButton button, MyRadioButton secondButton, RadioGroup group, RecyclerView list, RecyclerView header, MyTextMedium paint) {
      this.mode = 0;
      this.container = container;
      this.caption = caption;
      this.button = button;
      this.secondButton = secondButton;
      this.group = group;
      this.list = list;
      this.header = header;
      this.paint = paint;
   }

   public PanelBinding(LinearLayout container, BannerBinding caption, BottomNavigationView button, FrameLayout secondButton, ImageView group, ImageView list, TextView header, LinearLayout paint) {
      this.mode = 2;
      this.container = container;
      this.caption = caption;
      this.button = button;
      this.secondButton = secondButton;
      this.group = group;
      this.list = list;
      this.header = header;
      this.paint = paint;
   }

   public PanelBinding(LinearLayout container, CheckBox caption, ImageView group, ImageView header, ImageView paint, MyRadioButton button, MyRadioButton secondButton, RecyclerView list) {
      this.mode = 3;
      this.container = container;
      this.caption = caption;
      this.group = group;
      this.header = header;
      this.paint = paint;
      this.button = button;
      this.secondButton = secondButton;
      this.list = list;
   }

   public PanelBinding(ConstraintLayout button, ImageView secondButton, ImageView group, View caption, TextView list, LinearLayout container, TextView header, TextView paint) {
      this.mode = 1;
      this.button = button;
      this.secondButton = secondButton;
      this.group = group;
      this.caption = caption;
      this.list = list;
      this.container = container;
      this.header = header;
      this.paint = paint;
   }

   /**
    * Every branch returns container cast to LinearLayout, so mode does not change the result.
    */
   public LinearLayout getContainer() {
      switch(this.mode) {
      case 0:
         return (LinearLayout)this.container;
      case 2:
         return (LinearLayout)this.container;
      default:
         return (LinearLayout)this.container;
      }
   }

   public ViewGroup getRoot() {
      return (ViewGroup)(this.mode == 1 ? this.button : this.container);
   }

   // The views of modes 1 (wallpaper preview), 2 (home) and 0 (border style) under the names their users read.
   public LinearLayout getToolbar() { return (LinearLayout)(this.mode == 2 ? this.paint : this.container); }
   public ImageView getImBack() { return (ImageView)this.secondButton; }
   public ImageView getImageView9() { return (ImageView)this.group; }
   public TextView getTvCreate() { return (TextView)this.header; }
   public BannerBinding getBannerViewHome() { return (BannerBinding)this.caption; }
   public BottomNavigationView getBottomNav() { return (BottomNavigationView)this.button; }
   public ImageView getMenuButton() { return (ImageView)this.group; }
   public ImageView getPremiumBtn() { return (ImageView)this.list; }
   public RadioGroup getRadioGroup() { return (RadioGroup)this.group; }
   public MyTextMedium getTvTitle() { return (MyTextMedium)this.paint; }

   /** Mode 1: the wallpaper preview (fragment_wallpaper_preview). */
   public static PanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_wallpaper_preview, parent, attachToParent);
      return new PanelBinding((ConstraintLayout)root, root.findViewById(R.id.im_back), root.findViewById(R.id.imageView9),
            root.findViewById(R.id.spacerEnd), root.findViewById(R.id.title), root.findViewById(R.id.toolbar),
            root.findViewById(R.id.tv_create), root.findViewById(R.id.tv_done));
   }
}
