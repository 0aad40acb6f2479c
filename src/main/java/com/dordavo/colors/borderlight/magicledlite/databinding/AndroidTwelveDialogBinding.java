/*
 * Holds the notice's root and its ok view. bind casts the given view to the root LinearLayout and
 * finds ok by id under it.
 */
package com.dordavo.colors.borderlight.magicledlite.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.dordavo.colors.borderlight.magicledlite.R;

/**
 * The Android 12 notice (android_twelve_dialog) and its ok button.
 */
public final class AndroidTwelveDialogBinding {
   public final LinearLayout root;
   public final View ok;

   public AndroidTwelveDialogBinding(LinearLayout root, View ok) {
      this.root = root;
      this.ok = ok;
   }

   /**
    * ok is null if R.id.ok is not in the view's tree.
    */
   public static AndroidTwelveDialogBinding bind(View view) {
      return new AndroidTwelveDialogBinding((LinearLayout) view, view.findViewById(R.id.ok));
   }
}
