/*
 * Declares a one-method callback that receives a single result typed as Object.
 */
package callbacks;

public interface ResultCallback {
    void onResult(Object result);
}
