// Test-only: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, which the SDK 35 and 28
// android-all jars lack, so WallpaperManager would fail to load in tests without this empty stand-in.
package android.app.wallpaper;

public final class WallpaperDescription {
}
