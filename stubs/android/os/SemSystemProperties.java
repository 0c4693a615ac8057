// Stand-in for the vendor framework class android.os.SemSystemProperties (absent from stock
// Android): reads the stock system properties, so it answers what a stock device answers.
package android.os;

/** System property reads; a stock device has no CSC country code, so that reads as "". */
public final class SemSystemProperties {

    private SemSystemProperties() {
    }

    public static String get(String key) {
        return SystemProperties.get(key);
    }

    /** The vendor country code (for example "KOREA", "JP"); empty on a stock device. */
    public static String getCountryCode() {
        return SystemProperties.get("ro.csc.country_code");
    }
}
