/*
 * Keeps eight of the twenty-nine views a home screen layout supplies: the root, one panel, five
 * toggle buttons and a list, exposed through letter getters.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentHomeBinding {
   public final ConstraintLayout panelB;
   public final ConstraintLayout root;
   public final ToggleButton toggleA;
   public final ToggleButton toggleB;
   public final ToggleButton toggleC;
   public final ToggleButton toggleD;
   public final ToggleButton toggleE;
   public final RecyclerView list;

   /**
    * Arguments are positional, and parameter names do not match where the values land: the third
    * ConstraintLayout, rating, becomes panelB; the ToggleButtons toggle, title, category, badge
    * and image become toggleA to toggleE; and icon becomes list.
    */
   public FragmentHomeBinding(ConstraintLayout root, FrameLayout barView, ToggleButton toggle, ConstraintLayout button, ConstraintLayout rating, ConstraintLayout reviewCount, ConstraintLayout price, ToggleButton title, ConstraintLayout subtitle, ImageView scrollview, ImageView footer, ImageView content, ImageView summary, ToggleButton category, ToggleButton badge, ToggleButton image, TextView navigation, RecyclerView icon, ScrollView scroll, TextView headerLabel, TextView modeLabel, TextView speedLabel, TextView sizeLabel, TextView colorLabel, TextView styleLabel, TextView shapeLabel, TextView effectLabel, TextView notchLabel, TextView hintLabel) {
      this.root = root;
      this.toggleA = toggle;
      this.panelB = rating;
      this.toggleB = title;
      this.toggleC = category;
      this.toggleD = badge;
      this.toggleE = image;
      this.list = icon;
   }

   // HomeFragment and SwitchStateSync read the views as a..h.
   public ConstraintLayout getA() { return root; }
   /**
    * From b on, the getters follow the field order: b is toggleA, c is panelB, d to g are toggleB
    * to toggleE, and h is the list.
    */
   public ToggleButton getB() { return toggleA; }
   public ConstraintLayout getC() { return panelB; }
   public ToggleButton getD() { return toggleB; }
   public ToggleButton getE() { return toggleC; }
   public ToggleButton getF() { return toggleD; }
   public ToggleButton getG() { return toggleE; }
   public RecyclerView getH() { return list; }
}
