// Stand-in for the Firebase components marker constant that MultiCallback's kind 4 reads and does
// not use (no served library is known to hold it).
package components;

public final class ComponentConstants {
    public static final int DEFAULT = 0;
}
