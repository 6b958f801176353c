package android.app.wallpaper;

/**
 * For the host alone: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in
 * its methods, and SDK 35 lacks it, so WallpaperManager can't load without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
