/*
 * Checks that the manifest's launcher resolves to CameraActivity, and that starting it shows a
 * dialog which the OK button closes while the activity keeps running.
 */
package torlerio.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import torlerio.dslrcamera.Cameradata.CameraActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherFromManifestShowsGuideThatOkDismisses() {
        // The package manager returns null when the manifest declares no launcher activity for the
        // package, hence the assertNotNull.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("torlerio.dslrcamera");
        assertNotNull(launch);
        assertEquals(CameraActivity.class.getName(), launch.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(CameraActivity.class, launch).setup().get();
        // setup() runs create, start and resume, so the latest dialog is the one shown while the
        // activity started.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        Button ok = guide.findViewById(R.id.btnOK);
        ok.performClick();
        // Runs whatever the click queued on the main thread before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guide.isShowing());
        assertFalse(activity.isFinishing());
    }
}
