// Stand-in for the diagnostics SDK's configuration-type names (vendor SDK, not served here).
package support;

public final class TypeNames {

    private TypeNames() {
    }

    /** 1 not configured, 2 default configuration, 3 custom logging. */
    public static String configurationTypeName(int type) {
        switch (type) {
            case 1:
                return "NOT_CONFIGURED";
            case 2:
                return "DEFAULT";
            case 3:
                return "CUSTOM";
            default:
                return "UNKNOWN(" + type + ")";
        }
    }
}
