/*
 * Works out device traits once, when the class is first initialized: whether the package manager
 * reports the tablet system feature, whether the feature table marks the device as a fold type,
 * and an upper-cased country code. It reads the context and feature table that
 * FeatureLoader.loadFeatures fills in, so that call must come before this class is first used.
 */
package app.feature;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SemSystemProperties;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public abstract class DeviceSetup {

  public static String countryCode ;

  public static final boolean isTablet;

  public static final boolean isFoldable;

  static {
    Context context = null;
    if (FeatureLoader.contextRef != null) {
      context = (Context) FeatureLoader.contextRef.get();
    }
    PackageManager pkManager = (context != null) ? context.getPackageManager() : null;
    FeatureLoader.getCameraFeature("SUPPORT_MULTI_CAPTURE", true);
    FeatureLoader.getCameraFeature("SUPPORT_IMPORT_FEATURE", true);
    FeatureLoader.getCameraFeature("SUPPORT_TTS", true);
    FeatureLoader.getCameraFeature("SUPPORT_TEXT_EXTRACTION", true);
    // With no live context (loadFeatures not yet called, or the context already collected),
    // pkManager is null and isTablet is false.
    isTablet = (pkManager != null) ? pkManager.hasSystemFeature("com.samsung.feature.device_category_tablet") : false;
    // If the table lacks this entry, for example because it was never loaded, the default of false
    // is used.
    isFoldable = FeatureLoader.getCameraFeature("DEVICE_TYPE_FOLD", false);
    if(DeviceSetup.countryCode == null) {
      String systemCountry = SemSystemProperties.getCountryCode();
      Intrinsics.checkNotNullExpressionValue(systemCountry, "getCountryCode(...)");
      Locale locale = Locale.getDefault();
      Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
      // The default locale's case rules apply to the upper-casing.
      String upperCountry = systemCountry.toUpperCase(locale);
      Intrinsics.checkNotNullExpressionValue(upperCountry, "toUpperCase(...)");
      countryCode = upperCountry;
    }

    String CC = DeviceSetup.countryCode;
    Intrinsics.checkNotNull(CC);
    Intrinsics.areEqual("CHINA", DeviceSetup.countryCode);
  }

}
