/*
 * Camera request kinds, each with an int code that is compared with the executor's current id.
 */
package app.math;

public enum RequestId {
    OPEN_CAMERA(1000),
    CREATE_SESSION(2000),
    START_PREVIEW(3000),
    STOP_PREVIEW(4000),
    CLOSE_CAMERA(6000);

    public final int code;

    RequestId(int code) {
        this.code = code;
    }
}
