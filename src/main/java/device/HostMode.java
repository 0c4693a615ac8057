/*
 * Device classes returned by DeviceTypeDetector; FoldMain and FoldSub carry the codes 0 and 5 that
 * the detector maps from semDisplayDeviceType.
 */
package device;

public enum HostMode {
    Phone(-1),
    FoldMain(0),
    FoldSub(5),
    Flip(100),
    Tablet(101);

    public final int code;

    HostMode(int code) {
        this.code = code;
    }

    @Override
    public final String toString() {
        int code = this.code;
        String s;
        // Labels follow the code, not the constant name; any unmatched code, which here is only
        // -1, yields phone.
        if (code != 0) {
            if (code != 5) {
                if (code != 100) {
                    if (code != 101) {
                        s = "phone";
                    }
                    else {
                        s = "tablet";
                    }
                }
                else {
                    s = "flip";
                }
            }
            else {
                s = "fold-sub";
            }
        }
        else {
            s = "fold-main";
        }
        return s;
    }
}
