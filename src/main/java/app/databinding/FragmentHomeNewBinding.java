/*
 * Pairs a frame-layout root with a nested PanelBinding, both as passed in; getRoot returns the
 * frame and getHome the nested binding.
 */
package app.databinding;

import android.widget.FrameLayout;

public final class FragmentHomeNewBinding {
   public final FrameLayout container;
   public final PanelBinding content;

   public FragmentHomeNewBinding(FrameLayout container, PanelBinding content) {
      this.container = container;
      this.content = content;
   }

   public FrameLayout getRoot() { return container; }
   public PanelBinding getHome() { return content; }
}
