/*
 * inflate builds the dialog layout without a parent and hands its views to the constructor by
 * position.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordavo.colors.borderlight.magicledlite.R;

/**
 * View holder for an input layout (dialog_add_text). The title and hint views are taken but not stored.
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

   public static InputBinding inflate(LayoutInflater inflater) {
      // Views are matched by id: et_text becomes input, tv_cancel becomes label and tv_ok becomes
      // message. Because nothing is attached, the caller must place root in a dialog or window
      // itself.
      RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.dialog_add_text, null, false);
      return new InputBinding(root, root.findViewById(R.id.title), root.findViewById(R.id.et_text),
            root.findViewById(R.id.tv_cancel), root.findViewById(R.id.tv_ok), root.findViewById(R.id.tv_hint));
   }
}
