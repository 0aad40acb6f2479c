package app.databinding;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View holder for an input layout. The title and hint views are taken but not stored.
 */
public final class InputBinding {
   public final EditText input;
   public final TextView label;
   public final TextView message;
   public final RelativeLayout root;

   public InputBinding(RelativeLayout root, TextView title, EditText input, TextView label, TextView message, TextView hint) {
      this.root = root;
      this.input = input;
      this.label = label;
      this.message = message;
   }
}
