/*
 * Holds the banner include's views as final fields. bind looks up each child by id under the given
 * view, and that view must itself be the ConstraintLayout root.
 */
package banner;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordavo.colors.borderlight.magicledlite.R;

/**
 * The native-ad banner include (layout_banner): the ad's container views, its image and the close
 * button.
 */
public final class BannerBinding {
   public final ConstraintLayout root;
   public final ImageView adImage;
   public final FrameLayout admobNativeContainer;
   public final ImageView btnCloseAd;
   public final ConstraintLayout parentNativeContainer;

   public BannerBinding(ConstraintLayout root, ImageView adImage, FrameLayout admobNativeContainer, ImageView btnCloseAd, ConstraintLayout parentNativeContainer) {
      this.root = root;
      this.adImage = adImage;
      this.admobNativeContainer = admobNativeContainer;
      this.btnCloseAd = btnCloseAd;
      this.parentNativeContainer = parentNativeContainer;
   }

   /**
    * findViewById returns null for an id that is not in this view's tree, so any child field can
    * be null. A view that is not a ConstraintLayout throws ClassCastException here.
    */
   public static BannerBinding bind(View view) {
      return new BannerBinding((ConstraintLayout) view, view.findViewById(R.id.adImage),
            view.findViewById(R.id.admobNativeContainer), view.findViewById(R.id.btnCloseAd),
            view.findViewById(R.id.parentNativeContainer));
   }

   /**
    * Another name for adImage.
    */
   public ImageView getImageView() { return adImage; }
}
