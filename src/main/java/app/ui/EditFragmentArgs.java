/*
 * Holds the single required string argument myItem for a navigation destination. fromBundle reads
 * it from a Bundle into a map, and equals, hashCode and toString all work from that one entry. Two
 * instances built from bundles with equal myItem text therefore compare equal and hash alike.
 */
package app.ui;

import android.os.Bundle;

import java.util.HashMap;

public class EditFragmentArgs implements androidx.navigation.NavArgs {
    public final HashMap arguments = new HashMap();

    public static EditFragmentArgs fromBundle(Bundle bundle) {
        EditFragmentArgs editFragmentArgs = new EditFragmentArgs();
        // The class loader is set before any read so the bundle can unparcel its contents using
        // this app's classes.
        bundle.setClassLoader(EditFragmentArgs.class.getClassLoader());
        // A missing key and a present but null value both throw IllegalArgumentException, so every
        // instance fromBundle returns has a non-null myItem.
        if (bundle.containsKey("myItem")) {
            String str = (String) bundle.getString("myItem");
            if (str != null) {
                editFragmentArgs.arguments.put("myItem", str);
                return editFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"myItem\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"myItem\" is missing and does not have an android:defaultValue");
    }

    public String getMyItem() {
        return (String) this.arguments.get("myItem");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || EditFragmentArgs.class != obj.getClass()) {
            return false;
        }
        EditFragmentArgs editFragmentArgs = (EditFragmentArgs) obj;
        // Key presence is compared before the values, so an instance made with new differs from
        // one made by fromBundle even before the strings are checked.
        if (this.arguments.containsKey("myItem") != editFragmentArgs.arguments.containsKey("myItem")) {
            return false;
        }
        return getMyItem() == null ? editFragmentArgs.getMyItem() == null : getMyItem().equals(editFragmentArgs.getMyItem());
    }

    public int hashCode() {
        // With myItem null this gives 31; otherwise it gives 31 plus the string's own hash.
        return 31 + (getMyItem() != null ? getMyItem().hashCode() : 0);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("EditFragmentArgs{myItem=");
        builder.append(getMyItem());
        builder.append("}");
        return builder.toString();
    }
}
