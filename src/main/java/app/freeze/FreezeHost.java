/*
 * Contract for the freeze screen: set its image, and expose its view and toast handler.
 */
package app.freeze;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

public interface FreezeHost {

    void setFreezeImage(Bitmap bitmap);

    View getFreezeView();

    Handler getToastHandler();

}
