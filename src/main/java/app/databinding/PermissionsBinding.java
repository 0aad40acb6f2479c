/*
 * Holds the permission screen's views and does nothing else: the constructor copies arguments into
 * public final fields, and callers read those fields directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * fragment_permissions: each permission row (a node) with its state image, and the done button.
 */
public final class PermissionsBinding {
   public final ConstraintLayout root;
   public final ImageView adminImg;
   public final View done;
   public final ImageView notifImg;
   public final View notifNode;
   public final ImageView overlayImg;
   public final View overlayNode;
   public final TextView permissionTv;
   public final ImageView storageImg;
   public final View storageNode;
   public final View systemAdminNode;
   public final View usageAccessNode;
   /**
    * The spelling usageAceesImg comes from the constructor argument, while the matching node is
    * usageAccessNode, so a search for one name will not find the other.
    */
   public final ImageView usageAceesImg;

   /**
    * The six imageView arguments are accepted but never stored, so no field or getter reaches
    * those views.
    */
   public PermissionsBinding(ConstraintLayout root, ImageView adminImg, View done, ImageView imageView10, ImageView imageView11, ImageView imageView12, ImageView imageView5, ImageView imageView6, ImageView imageViewUsage, ImageView notifImg, View notifNode, ImageView overlayImg, View overlayNode, TextView permissionTv, ImageView storageImg, View storageNode, View systemAdminNode, View usageAccessNode, ImageView usageAceesImg) {
      this.root = root;
      this.adminImg = adminImg;
      this.done = done;
      this.notifImg = notifImg;
      this.notifNode = notifNode;
      this.overlayImg = overlayImg;
      this.overlayNode = overlayNode;
      this.permissionTv = permissionTv;
      this.storageImg = storageImg;
      this.storageNode = storageNode;
      this.systemAdminNode = systemAdminNode;
      this.usageAccessNode = usageAccessNode;
      // All thirteen fields are final, so a new view must be added as a constructor argument and
      // assigned here.
      this.usageAceesImg = usageAceesImg;
   }
}
