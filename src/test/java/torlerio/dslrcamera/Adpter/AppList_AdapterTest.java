/*
 * Checks that the app-list adapter fills a row with its name and a launcher-icon placeholder at
 * once, then swaps in the icon file the row points to. The three lists passed to the adapter run
 * in parallel, one entry per row: a store link, an icon path and a display name. The icon arrives
 * after the row is shown, so the test keeps idling the main looper until the drawn logo turns red.
 */
package torlerio.dslrcamera.Adpter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import torlerio.dslrcamera.R;

@RunWith(RobolectricTestRunner.class)
public class AppList_AdapterTest {

    /** Test-only screen holding the list. */
    public static class Host extends Activity {
        ListView list;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            list = new ListView(this);
            setContentView(list);
        }
    }

    private static int centre(ImageView iv) {
        // Draws the ImageView into its own bitmap to read what it actually shows, with its
        // drawable as scaled, at the centre.
        Bitmap shot = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(), Bitmap.Config.ARGB_8888);
        iv.draw(new Canvas(shot));
        return shot.getPixel(iv.getWidth() / 2, iv.getHeight() / 2);
    }

    @Test
    public void rowShowsNameAndPlaceholderThenLoadsItsIcon() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Bitmap icon = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        File file = new File(host.getCacheDir(), "icon.png");
        FileOutputStream out = new FileOutputStream(file);
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        host.list.setAdapter(new AppList_Adapter(host, new ArrayList<>(Arrays.asList("market://details?id=a")),
                new ArrayList<>(Arrays.asList(file.getAbsolutePath())), new ArrayList<>(Arrays.asList("Some App"))));
        // Runs the layout pass so the list has created row 0.
        shadowOf(Looper.getMainLooper()).idle();
        View row = host.list.getChildAt(0);
        TextView name = row.findViewById(R.id.txtname);
        ImageView logo = row.findViewById(R.id.imglogo);
        assertEquals("Some App", name.getText().toString());
        assertTrue(name.isSelected());
        // Before loading finishes, the logo is the launcher mipmap, read back through the
        // drawable's shadow.
        assertEquals(R.mipmap.ic_launcher, shadowOf(logo.getDrawable()).getCreatedFromResId());

        // At most 100 rounds. Sleeping gives work off the main thread real time to finish, and
        // idling runs what it posted back. The loop stops once the centre is red, and the
        // assertion after it fails if 100 rounds were not enough.
        for (int i = 0; centre(logo) != Color.RED && i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(Color.RED, centre(logo));
    }
}
