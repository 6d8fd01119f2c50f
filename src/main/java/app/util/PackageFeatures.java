package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RecentlyNonNull;

/**
 * Utility methods for safely resolving feature flags from the package manager.
 *
 */
public final class PackageFeatures {

  /**
   * Convenience method for determining if the hosting device supports the Google Services updater
   * feature.
   *
   * @param context The current context.
   */
  public static boolean hasServicesUpdaterFeature(@RecentlyNonNull Context context) {
    // Computed on the first call and cached in a static field; later calls never consult the
    // context.
    if (updaterFeatureCache == null) {
      PackageManager pm = context.getPackageManager();
      // True only when the device reports both features.
      updaterFeatureCache =
          (pm.hasSystemFeature("com.google.android.feature.services_updater")
              && pm.hasSystemFeature("cn.google.services"));
    }

    return updaterFeatureCache;
  }

  /**
   * Determine if the hosting device supports the Google Services cn feature.
   *
   * @param context The current context.
   * @return true if this feature is supported, false otherwise.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public static boolean hasCnGoogleFeature(@RecentlyNonNull Context context) {
    // Same once-only caching as above, kept in its own field.
    if (googleFeatureCache == null) {
      googleFeatureCache =
          Boolean.valueOf(context.getPackageManager().hasSystemFeature("cn.google"));
    }

    return googleFeatureCache;
  }

  public static Boolean secondFeatureCache = null;
  public static Boolean firstFeatureCache = null;
  public static Boolean googleFeatureCache = null;
  public static Boolean updaterFeatureCache = null;
}
