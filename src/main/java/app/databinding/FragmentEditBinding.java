/*
 * Gives the edit screen's code typed access to its views: the live preview, bottom navigation,
 * header texts, and the nested banner, controls and panel holders. Every field is final and set
 * once in the constructor. The getters are second names for fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import banner.BannerBinding;

import com.dordavo.colors.borderlight.magicledlite.preview.MyPreviewEdit;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Top-level holder for the edit screen. controls, panelA and panelB are nested holders, so their
 * views are reached through them.
 */
public final class FragmentEditBinding {
   public final RelativeLayout root;
   public final BannerBinding binding;
   public final ControlsHolder controls;
   public final LinearLayout content;
   /**
    * panelA and panelB share a type; only their constructor positions, fourth and eighth, tell
    * them apart.
    */
   public final PanelBinding panelA;
   public final PanelBinding panelB;
   public final BottomNavigationView navigation;
   public final ImageView icon;
   public final TextView subtitle;
   public final TextView title;
   public final MyPreviewEdit preview;

   /**
    * barView, scroll and footer are accepted but not stored. Only the remaining eleven views
    * become fields.
    */
   public FragmentEditBinding(RelativeLayout root, BannerBinding binding, ControlsHolder controls, PanelBinding panelA, BottomNavigationView navigation, ImageView icon, MyPreviewEdit preview, PanelBinding panelB, View barView, ScrollView scroll, TextView title, LinearLayout content, TextView subtitle, TextView footer) {
      this.root = root;
      this.binding = binding;
      this.controls = controls;
      this.panelA = panelA;
      this.navigation = navigation;
      this.icon = icon;
      this.preview = preview;
      this.panelB = panelB;
      this.title = title;
      this.content = content;
      this.subtitle = subtitle;
   }

   public BannerBinding getBannerView() { return binding; }
   public ImageView getImBack() { return icon; }
   /**
    * getTvCreate and getSaveButton both return the one subtitle view, so a click listener set
    * through one replaces one set through the other.
    */
   public TextView getTvCreate() { return subtitle; }
   public TextView getSaveButton() { return subtitle; }
}
