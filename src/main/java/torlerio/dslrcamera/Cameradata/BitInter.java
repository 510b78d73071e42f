/*
 * Callback for handing over a bitmap once it has been produced.
 */
package torlerio.dslrcamera.Cameradata;

import android.graphics.Bitmap;

public interface BitInter {
    void onBitmapReady(Bitmap myBitmap);
}
