/*
 * Holds three views of a splash screen, the constraint-layout root, a progress bar and a label,
 * set once by the constructor; the image view and title it also receives are not kept.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivitySplashBinding {
   public final ConstraintLayout rootView;
   public final TextView label;
   public final ProgressBar progress;

   public ActivitySplashBinding(ConstraintLayout rootView, ProgressBar progress, ImageView barView, TextView title, TextView label) {
      this.rootView = rootView;
      this.progress = progress;
      this.label = label;
   }

   public ConstraintLayout getRoot() { return rootView; }
}
