package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 type, which SDK 35 lacks; without
 * it WallpaperManager can't load in tests.
 */
public final class WallpaperDescription {
}
