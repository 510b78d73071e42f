/*
 * Checks the save-and-share screen using the shared state in Glob. The screen must show the very
 * Bitmap in Glob.finalBitmap, hand the JPEG at Glob.shareuri to a chooser that wraps an image/jpeg
 * ACTION_SEND, and close only on Back. The test fills both static fields before building the
 * activity, so they are in place when the activity is created.
 */
package torlerio.dslrcamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import torlerio.dslrcamera.R;
import torlerio.dslrcamera.View.Glob;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    @Test
    public void showsSavedPictureAndSharesItsJpegThroughChooser() throws Exception {
        // The state the editor's Next leaves: the flattened picture saved as a JPEG at shareuri.
        Glob.finalBitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        Glob.finalBitmap.eraseColor(Color.GREEN);
        // The app's external files folder gives a writable path inside the Robolectric sandbox for
        // the JPEG the screen will share.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "saved.jpeg");
        FileOutputStream out = new FileOutputStream(file);
        Glob.finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        Glob.shareuri = file.getAbsolutePath();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveShare.class);
        SaveShare share = Robolectric.buildActivity(SaveShare.class, intent).setup().get();
        ImageView shown = share.findViewById(R.id.share_iv_Image);
        // assertSame, not equals: the view must hold the same object, not a copy or a fresh decode
        // of the file.
        assertSame(Glob.finalBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        share.findViewById(R.id.share_Share).performClick();
        // The click starts no real activity; the shadow records the intent it would have started,
        // here the chooser.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A file: scheme lets the path be decoded directly, and the 120x90 size ties the shared
        // file to the picture written above.
        assertEquals("file", stream.getScheme());
        Bitmap sent = BitmapFactory.decodeFile(stream.getPath());
        assertEquals(120, sent.getWidth());
        assertEquals(90, sent.getHeight());
        assertFalse(share.isFinishing());

        // Share left the screen open; Back is what finishes it.
        share.findViewById(R.id.share_Back).performClick();
        assertTrue(share.isFinishing());
    }
}
