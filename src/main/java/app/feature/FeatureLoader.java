/*
 * Loads a per-model XML asset of "local" elements into the shared features map and answers boolean
 * lookups from it. loadFeatures maps the vendor device property to an asset folder through
 * ModelDirectories. It then stores, for each element, its first attribute value as the key and its
 * other attributes as a name-to-value map. getCameraFeature reads the "value" entry of that map.
 * loadFeatures also keeps a weak reference to the context, which DeviceSetup reads.
 */
package app.feature;

import android.content.Context;
import android.os.SemSystemProperties;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import kotlin.jvm.internal.Intrinsics;

public abstract class FeatureLoader {

  public static final HashMap features = new HashMap();
  public static WeakReference contextRef;

  // Returns the feature's "value" attribute as a boolean, or defaultValue if it is missing.
  public static boolean getCameraFeature(String name, boolean defaultValue) {
    // Example: value "true" or "TRUE" gives true, while "yes" gives false, because parseBoolean
    // accepts only "true", ignoring case.
    boolean result = defaultValue;
    boolean featureValue = false;

    try {
      // A key that is absent and a key that maps to null are treated the same, so both give the
      // default.
      boolean contains = features.get(name) != null;
      if (!contains) {
        StringBuilder sb = new StringBuilder(21);
        sb.append("getCameraFeature, ");
        sb.append(name);
        sb.append(" is not defined. it use default value : ");
        sb.append(result);
        Log.d("FeatureLoader", sb.toString());
      } else {
        HashMap hashMap =
          (HashMap) features.get(name);
        String maybeValue = (hashMap != null) ? (String) hashMap.get("value") : null;
        Boolean parsedValue = (maybeValue != null) ?
          (Boolean) Boolean.parseBoolean(maybeValue) :
          null;
        StringBuilder sb = new StringBuilder(name.length() + 23);
        sb.append("getCameraFeature [");
        sb.append(name);
        sb.append("] = ");
        sb.append(parsedValue);
        Log.d("FeatureLoader", sb.toString());
        // A feature that exists but has no "value" attribute also falls back to defaultValue.
        if (parsedValue != null) {
          featureValue = parsedValue.booleanValue();
        } else {
          featureValue = result;
        }

        result = featureValue;
      }
    } catch (Exception e) {
    }

    // If any exception is thrown before result is reassigned, the caller gets defaultValue.
    return result;
  }

  public static void loadFeatures(Context context) {
    // The context is stored before the model check, so DeviceSetup can still reach the package
    // manager when the model is unknown.
    contextRef = new WeakReference(context);
    String deviceModel = SemSystemProperties.get("ro.product.vendor.device");

    Intrinsics.checkNotNullExpressionValue(
      deviceModel,
      "get(...)"
    );
    String modelDir = ModelDirectories.getModelDirectory(deviceModel);
    // Returning here, before features.clear(), leaves entries from any earlier load in place.
    if (modelDir == null) {
      Log.e("FeatureLoader", "No Matching file found for this model");
      return;
    }

    // Example: device "e1q" with a "/" separator gives "feature/eureka/e1/magnifier-feature.xml".
    String fileName = "feature/" + modelDir + "/magnifier-feature.xml";
    Log.d("FeatureLoader", "fileName - " + fileName);

    XmlPullParser parser;
    try {
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      factory.setNamespaceAware(true);
      parser = factory.newPullParser();
    } catch (XmlPullParserException e) {
      Log.w(
        "FeatureLoader",
        String.valueOf(e)
      );
      return;
    }

    InputStream in = null;
    try {
      // The map is emptied before the asset is opened, so a missing file leaves it empty, not
      // stale.
      features.clear();
      in = context.getAssets().open(fileName);
      Intrinsics.checkNotNullExpressionValue(
        in,
        "open(...)"
      );
      parser.setInput(in, null);

      int eventType = parser.getEventType();
      while (eventType != XmlPullParser.END_DOCUMENT) {
        if (eventType == XmlPullParser.START_TAG) {
          String tag = parser.getName();
          Intrinsics.checkNotNullExpressionValue(
            tag,
            "getName(...)"
          );
          if (tag.equals("local")) {
            HashMap featuresHash = new HashMap();
            // The first attribute becomes the feature name whatever that attribute is called. The
            // loop below starts at 1 so the name is not stored again. Example: <local
            // name="DEVICE_TYPE_FOLD" value="true"/> stores "DEVICE_TYPE_FOLD" mapped to
            // {value="true"}.
            String name = parser.getAttributeValue(0);
            Intrinsics.checkNotNullExpressionValue(
              name,
              "getAttributeValue(...)"
            );
            int attrCount =
              parser.getAttributeCount();

            for (int index = 1; index < attrCount; index++) {
              String attributeName = parser.getAttributeName(index);
              Intrinsics.checkNotNullExpressionValue(
                attributeName,
                "getAttributeName(...)"
              );
              String attributeValue = parser.getAttributeValue(index);
              Intrinsics.checkNotNullExpressionValue(
                attributeValue,
                "getAttributeValue(...)"
              );
              featuresHash.put(attributeName, attributeValue);
            }
            Log.d(
              "FeatureLoader",
              "LoadFeatureFile FeatureName : " + name
            );
            Log.d("FeatureLoader", "LoadFeatureFile FeatureValue: " + featuresHash.get("value"));
            // A repeated name replaces the earlier element's attributes.
            features.put(name, featuresHash);
          }
        }

        try {
          eventType = parser.next();
        } catch (IOException e) {
          Log.w(
            "FeatureLoader",
            String.valueOf(e)
          );
          // The parser cannot go on past a read error, so loading stops with what was read.
          break;
        }
      }
    } catch (IOException e) {
      Log.e(
        "FeatureLoader",
        "load Feature from assets : " + e
      );
    } catch (XmlPullParserException e) {
      // Malformed XML ends the parse, but entries stored before the error stay in the map.
      Log.w(
        "FeatureLoader",
        String.valueOf(e)
      );
    } finally {
      // The stream is closed on every path once it has been opened.
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          Log.w("FeatureLoader", String.valueOf(e));
        }
      }
    }
  }
}
