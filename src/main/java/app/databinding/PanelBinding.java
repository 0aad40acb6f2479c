/*
 * Stores the parts of six unrelated things in the same eight Object fields, with mode naming the
 * constructor that filled them. Modes 0, 2 and 3 hold views of three layouts, mode 1 holds the
 * wallpaper preview built by inflate, mode 4 holds ad client objects, and mode 5 holds calendar
 * item styles plus a Paint taken from the theme. Each typed getter casts a field to the type one
 * mode stores there, so callers must know the mode. logNoAdsFallback and createAdLoader use none
 * of the fields.
 */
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

import ads.client.AdConfig;
import ads.client.AdFormat;
import ads.client.AdListener;
import ads.client.AdLoaderBuilder;
import ads.client.AdLoaderFactory;
import ads.client.AdRequest;
import ads.client.AdResult;
import ads.client.AdSettings;
import ads.client.AdUnit;
import ads.client.AnalyticsTracker;

import common.AdHandle;

import com.google.android.material.datepicker.MaterialCalendar;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;

public final class PanelBinding {
   public final Object button;
   public final Object caption;
   public final Object container;
   public final Object group;
   public final Object header;
   // Identifies which constructor filled the shared fields.
   public final int mode;
   /**
    * Not final because the ad constructor never assigns it, which leaves it null in mode 4.
    */
   public Object paint;
   public final Object secondButton;
   public final Object list;

   public PanelBinding(AdLoaderBuilder loaderBuilder, AdUnit unit, AdConfig config, AdListener listener, AdHandle handle, AdFormat format, AdSettings settings) {
      this.mode = 4;
      this.container = loaderBuilder;
      this.caption = unit;
      this.button = config;
      this.secondButton = listener;
      this.group = handle;
      this.list = format;
      this.header = settings;
   }

   /**
    * Modes 0, 2 and 3 all start with a LinearLayout and are told apart by the types of the
    * arguments that follow.
    */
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

   /**
    * Resolves the theme's materialCalendarStyle, throwing when it cannot be resolved, and reads
    * the MaterialCalendar styleable from that style.
    */
   public PanelBinding(Context context) {
      this.mode = 5;
      TypedArray array = context.obtainStyledAttributes(MaterialAttributes.resolveOrThrow(context, R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName()), R.styleable.MaterialCalendar);
      // Each of seven fields becomes a calendar item style created from one resource id in the
      // array, with 0 as the id when the attribute is absent.
      this.container = com.google.android.material.datepicker.CalendarItemStyleAccess.create(context, array.getResourceId(3, 0));
      this.header = com.google.android.material.datepicker.CalendarItemStyleAccess.create(context, array.getResourceId(1, 0));
      this.caption = com.google.android.material.datepicker.CalendarItemStyleAccess.create(context, array.getResourceId(2, 0));
      this.button = com.google.android.material.datepicker.CalendarItemStyleAccess.create(context, array.getResourceId(4, 0));
      // Only this list's default color is kept, as the Paint's color.
      ColorStateList colors = MaterialResources.getColorStateList(context, array, 6);
      this.secondButton = com.google.android.material.datepicker.CalendarItemStyleAccess.create(context, array.getResourceId(8, 0));
      this.group = com.google.android.material.datepicker.CalendarItemStyleAccess.create(context, array.getResourceId(7, 0));
      this.list = com.google.android.material.datepicker.CalendarItemStyleAccess.create(context, array.getResourceId(9, 0));
      Paint paint = new Paint();
      this.paint = paint;
      paint.setColor(colors.getDefaultColor());
      // Recycling must come after every read, because a recycled TypedArray may not be used again.
      array.recycle();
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
    * Logs one analytics event whose bundle carries the action name and the given flow, sent
    * through the shared AnalyticsTracker instance with its configured app id.
    */
   public static void logNoAdsFallback(Context context, String flow) {
      Bundle bundle = new Bundle();
      bundle.putString("action", "no_ads_fallback");
      bundle.putString("flow", flow);
      AnalyticsTracker tracker = AnalyticsTracker.instance;
      tracker.logger.log(context, tracker.config.appId, "gmob-apps", bundle);
   }

   /**
    * All three branches cast container. This works in modes 0 to 3, where container is a
    * LinearLayout, and throws ClassCastException in modes 4 and 5.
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

   /**
    * Builds a factory from context and request and returns, cast to AdResult, what its create call
    * makes with false as the flag.
    */
   public AdResult createAdLoader(Context context, AdRequest request) {
      return (AdResult)new AdLoaderFactory(context, request).create(context, false);
   }

   /**
    * Mode 1 keeps its ConstraintLayout root in button and its toolbar in container, so only mode 1
    * returns button. getToolbar similarly returns paint in mode 2 and container otherwise.
    */
   public ViewGroup getRoot() {
      return (ViewGroup)(this.mode == 1 ? this.button : this.container);
   }

   // The views of modes 1 (wallpaper preview), 2 (home) and 0 (border style) under the names their users read.
   public LinearLayout getToolbar() { return (LinearLayout)(this.mode == 2 ? this.paint : this.container); }
   /**
    * Some getters read one field under different types. group is imageView9 in mode 1, the menu
    * button in mode 2 and the radio group in mode 0, so only the getter that matches the mode
    * works.
    */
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
      // Lookups land by position: root goes to button, im_back to secondButton, imageView9 to
      // group, spacerEnd to caption, title to list, toolbar to container, tv_create to header and
      // tv_done to paint.
      View root = inflater.inflate(R.layout.fragment_wallpaper_preview, parent, attachToParent);
      return new PanelBinding((ConstraintLayout)root, root.findViewById(R.id.im_back), root.findViewById(R.id.imageView9),
            root.findViewById(R.id.spacerEnd), root.findViewById(R.id.title), root.findViewById(R.id.toolbar),
            root.findViewById(R.id.tv_create), root.findViewById(R.id.tv_done));
   }
}
