package bindings;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dordavo.colors.borderlight.magicledlite.R;

/**
 * activity_test2: an empty frame that the lock screen fills with its border view.
 */
public final class ActivityTest2Binding {
   public final FrameLayout root;

   public ActivityTest2Binding(FrameLayout root) {
      this.root = root;
   }

   public static ActivityTest2Binding inflate(LayoutInflater inflater) {
      return new ActivityTest2Binding((FrameLayout) inflater.inflate(R.layout.activity_test2, null, false));
   }
}
