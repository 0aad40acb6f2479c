package app.ui;

/**
 * Marks the package-private constructors of ApplicationComponentImpl's nested components; always
 * passed as null.
 */
public final class ComponentMarker {
    private ComponentMarker() {
    }
}
