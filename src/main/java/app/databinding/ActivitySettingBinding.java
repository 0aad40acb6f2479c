/*
 * Gives code typed access to the settings screen's views. Every field is final and set once in the
 * constructor; two of them are second names for views already passed in.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * activity_setting. header is the title at the top, darkModeRow the night row.
 */
public final class ActivitySettingBinding {
   public final ConstraintLayout root;
   public final ImageView backBtn;
   public final FrameLayout banner;
   public final LinearLayout feedback;
   public final ImageView imageView4;
   public final LinearLayout night;
   public final LinearLayout permission;
   public final LinearLayout premiumCard;
   public final LinearLayout privacy;
   public final LinearLayout rateUs;
   public final ScrollView scrollView4;
   public final LinearLayout share;
   public final TextView title;
   /**
    * ClickForwarder forwards a tap on the dark-mode row to this toggle through performClick.
    */
   public final ToggleButton toggleButton;
   public final Guideline toolbarGuideline;
   public final TextView header;
   public final LinearLayout darkModeRow;

   /**
    * Arguments come in the order the first fifteen fields are declared; header and darkModeRow
    * take no argument of their own.
    */
   public ActivitySettingBinding(ConstraintLayout root, ImageView backBtn, FrameLayout banner, LinearLayout feedback, ImageView imageView4, LinearLayout night, LinearLayout permission, LinearLayout premiumCard, LinearLayout privacy, LinearLayout rateUs, ScrollView scrollView4, LinearLayout share, TextView title, ToggleButton toggleButton, Guideline toolbarGuideline) {
      this.root = root;
      this.backBtn = backBtn;
      this.banner = banner;
      this.feedback = feedback;
      this.imageView4 = imageView4;
      this.night = night;
      this.permission = permission;
      this.premiumCard = premiumCard;
      this.privacy = privacy;
      this.rateUs = rateUs;
      this.scrollView4 = scrollView4;
      this.share = share;
      this.title = title;
      this.toggleButton = toggleButton;
      this.toolbarGuideline = toolbarGuideline;
      // The same objects as title and night, so text or visibility set through either name changes
      // one view.
      this.header = title;
      this.darkModeRow = night;
   }
}
