/*
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which SDK 35 lacks;
 * without it WallpaperManager can't load under the test host. Nothing uses it.
 */
package android.app.wallpaper;

/**
 * Must keep this package and name so the shadow's reference resolves.
 */
public final class WallpaperDescription {
}
