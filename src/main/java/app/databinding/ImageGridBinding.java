/*
 * Holds the views of one of three layouts in one shape, with mode recording which constructor
 * filled it: 0 for the overlay-permission sheet, 2 for the premium screen and 1 for a third
 * arrangement. Slots that hold image views in one layout and text or linear views in another are
 * typed Object, and each typed getter casts to the type of a single mode. Each inflate method
 * looks views up by id and passes them in the order its constructor expects.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordavo.colors.borderlight.magicledlite.R;

public final class ImageGridBinding {
   public final ImageView imageA;
   public final ImageView imageB;
   public final Object imageC;
   public final Object imageD;
   public final Object imageE;
   public final LinearLayout footer;
   public final Object imageF;
   public final int mode;
   public final ConstraintLayout root;
   public final TextView title;
   public final Object imageG;

   /**
    * Modes 0 and 1 take the same types in a different order, which is how Java tells them apart.
    * Here it is footer, title, imageE, then imageF; mode 0 takes imageE, footer, imageF, then
    * title. No constructor stores the frame view.
    */
   public ImageGridBinding(ConstraintLayout root, ImageView imageA, ImageView imageB, ImageView frame, ImageView imageC, ImageView imageD, LinearLayout footer, TextView title, ImageView imageE, LinearLayout imageF, ImageView imageG) {
      this.mode = 1;
      this.root = root;
      this.imageA = imageA;
      this.imageB = imageB;
      this.imageC = imageC;
      this.imageD = imageD;
      this.footer = footer;
      this.title = title;
      this.imageE = imageE;
      this.imageF = imageF;
      this.imageG = imageG;
   }

   public ImageGridBinding(ConstraintLayout root, ImageView imageA, ImageView imageB, ImageView frame, ImageView imageC, ImageView imageD, ImageView imageE, LinearLayout footer, LinearLayout imageF, TextView title, ImageView imageG) {
      this.mode = 0;
      this.root = root;
      this.imageA = imageA;
      this.imageB = imageB;
      this.imageC = imageC;
      this.imageD = imageD;
      this.imageE = imageE;
      this.footer = footer;
      this.imageF = imageF;
      this.title = title;
      this.imageG = imageG;
   }

   public ImageGridBinding(ConstraintLayout root, ImageView imageA, ImageView imageB, TextView title, LinearLayout footer, TextView imageC, ImageView frame, TextView imageD, TextView imageE, TextView imageG, TextView imageF) {
      this.mode = 2;
      this.root = root;
      this.imageA = imageA;
      this.imageB = imageB;
      this.title = title;
      this.footer = footer;
      this.imageC = imageC;
      this.imageD = imageD;
      this.imageE = imageE;
      this.imageG = imageG;
      this.imageF = imageF;
   }

   /**
    * Every mode stores the root in the same field, so all three branches return it.
    */
   public ConstraintLayout getRoot() {
      switch(this.mode) {
      case 0:
         return this.root;
      case 1:
         return this.root;
      default:
         return this.root;
      }
   }

   // Mode 2 (fragment_premium) views under the names PremiumFragment reads.
   public ImageView getPremiumCancelBtn() { return imageA; }
   /**
    * These getters work only in mode 2. In modes 0 and 1, imageC, imageD and imageG hold
    * ImageViews, so these TextView casts throw ClassCastException.
    */
   public TextView getWithoutAd() { return (TextView)imageC; }
   public TextView getPremiumrate() { return (TextView)imageD; }
   public TextView getPremiumBtn() { return (TextView)imageG; }

   /** Mode 2: the premium screen. */
   public static ImageGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // When attachToParent is true, LayoutInflater returns parent rather than the inflated view,
      // so the root cast and the id lookups then run on parent.
      View v = inflater.inflate(R.layout.fragment_premium, parent, attachToParent);
      // premium_btn is passed tenth and tv_feature_2 eleventh, which puts premium_btn in imageG,
      // the field getPremiumBtn reads.
      return new ImageGridBinding((ConstraintLayout)v, (ImageView)v.findViewById(R.id.premium_cancel_btn), (ImageView)v.findViewById(R.id.im_premium),
            (TextView)v.findViewById(R.id.title), (LinearLayout)v.findViewById(R.id.footer), (TextView)v.findViewById(R.id.without_ad),
            (ImageView)v.findViewById(R.id.frame), (TextView)v.findViewById(R.id.premiumrate), (TextView)v.findViewById(R.id.tv_feature_1),
            (TextView)v.findViewById(R.id.premium_btn), (TextView)v.findViewById(R.id.tv_feature_2));
   }

   /** Mode 0: the overlay-permission sheet; imageD is its switch icon. */
   public static ImageGridBinding inflate(LayoutInflater inflater) {
      // With a null parent, the sheet's root layout_ attributes are not applied until a caller
      // adds it to a container.
      View v = inflater.inflate(R.layout.sheet_overlay_permission, null, false);
      return new ImageGridBinding((ConstraintLayout)v, (ImageView)v.findViewById(R.id.im_app), (ImageView)v.findViewById(R.id.im_close),
            (ImageView)v.findViewById(R.id.frame), (ImageView)v.findViewById(R.id.im_hand), (ImageView)v.findViewById(R.id.im_switch),
            (ImageView)v.findViewById(R.id.im_arrow), (LinearLayout)v.findViewById(R.id.footer), (LinearLayout)v.findViewById(R.id.ll_switch),
            (TextView)v.findViewById(R.id.title), (ImageView)v.findViewById(R.id.im_icon));
   }
}
