/*
 * Exercises the camera screen on Robolectric's camera shadow. Live NV21 frames, or a picked
 * gallery picture, are drawn through a band effect whose Position, Range, Blur and Saturation
 * sliders can be dragged, pinched or double tapped, and Photo or Save writes a JPEG. Much of the
 * screen's state lives in static fields of CameraActivity and CameraView, so freshStatics puts
 * them back before each test and the checks read them directly. Pixels are read from render of the
 * camera view, so a slider value maps to a screen row of the drawn picture.
 */
package torlerio.dslrcamera.Cameradata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torlerio.dslrcamera.Activity.EditorSteps.render;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaActionSound;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import torlerio.dslrcamera.Activity.BlurActivity;
import torlerio.dslrcamera.Activity.EditingActivity;
import torlerio.dslrcamera.Activity.EditorSteps;
import torlerio.dslrcamera.R;
import torlerio.dslrcamera.View.Glob;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Before
    public void freshStatics() {
        ShadowCamera.clearCameraInfo();
        CameraView.camera = null;
        CameraView.cameraIndex = 0;
        CameraView.rotation = 0;
        CameraActivity.cameraFlipped = false;
        CameraActivity.savedName = null;
        // As a fresh process computes it; this sandbox's storage folder changes per test.
        CameraActivity.dcimDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    private static void idle() {
        // Advances the main looper 50 ms, running anything posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static CameraActivity launch(int cameras) {
        // Camera i gets facing i, so camera 0 faces back and camera 1 faces front, in
        // Camera.CameraInfo's numbering.
        for (int i = 0; i < cameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = i;
            ShadowCamera.addCameraInfo(i, info);
        }
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        idle();
        return activity;
    }

    // A 640x480 NV21 frame: upright white and black stripes 16 px wide, the top third tinted red.
    private static byte[] stripeFrame() {
        // NV21 holds a 640*480 luma plane followed by interleaved V,U bytes at half resolution,
        // 640*240 more. 128 is neutral chroma, so before tinting the frame is grey-scale.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int i = 0; i < 640 * 480; i++) {
            // Column i % 640 divided by 16 picks the stripe: even stripes get luma 235 (white),
            // odd ones 16 (black), so columns 0..15 are white and 16..31 black.
            nv21[i] = (byte) ((i % 640 / 16) % 2 == 0 ? 235 : 16);
        }
        // 80 chroma rows cover 160 image rows, the top third of 480. Stepping by 2 touches only
        // the V byte of each pair, and raising V above 128 tints those rows red.
        for (int i = 640 * 480; i < 640 * 480 + 80 * 640; i += 2) {
            nv21[i] = (byte) 188;
        }
        return nv21;
    }

    /** How much redder than green row y of the screen is, on average. */
    private static int redTint(Bitmap screen, int y) {
        int sum = 0;
        for (int x = 0; x < screen.getWidth(); x++) {
            sum += Color.red(screen.getPixel(x, y)) - Color.green(screen.getPixel(x, y));
        }
        // Integer average over the row, so a tiny tint rounds toward zero.
        return sum / screen.getWidth();
    }

    // 64x48 red and blue stripes 4 px wide, written as a file the gallery would hand over.
    private static File pictureFile(File folder, String name, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                // An even x / 4 gives red, so columns 0..3 are red and 4..7 blue.
                bitmap.setPixel(x, y, (x / 4) % 2 == 0 ? Color.RED : Color.BLUE);
            }
        }
        folder.mkdirs();
        File file = new File(folder, name);
        // try-with-resources closes the stream even if compress throws, so the file is complete
        // before anything reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    private static IntentForResult open(CameraActivity activity, Uri picked) {
        // The click starts a picker for result; the shadow captures that intent, and receiveResult
        // hands back the chosen Uri as if the gallery returned it.
        activity.findViewById(R.id.open).performClick();
        IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        return asked;
    }

    @Test
    public void liveCameraDrawsEachFrameThroughTheEffectSwitchesAndTurns() {
        CameraActivity activity = launch(2);
        // Launch opens the first camera; invoking the shadow's preview callback pushes one frame
        // as the camera would.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        shadowOf(CameraView.camera).invokePreviewCallback(stripeFrame());
        // The 320x240 frame sits at y 115..355; the band (Position 450, Range 100) round y 223.
        Bitmap screen = render(CameraActivity.cameraView);
        // Shown 320 wide, each 16 px stripe is 8 px, so x 4 is white and x 12 black. Inside the
        // band they stay sharp, at row 130 the effect mixes them to within 40, and (160,40) lies
        // above the frame and stays transparent.
        assertTrue(Color.red(screen.getPixel(4, 223)) > 240);
        assertTrue(Color.red(screen.getPixel(12, 223)) < 15);
        assertTrue(Math.abs(Color.red(screen.getPixel(4, 130)) - Color.red(screen.getPixel(12, 130))) < 40);
        assertEquals(0, screen.getPixel(160, 40));

        // Rows 115..195 hold the tinted top third, so row 130 is red-tinted and row 340, near the
        // bottom, is not.
        assertTrue(redTint(screen, 130) > 40);
        assertTrue(redTint(screen, 340) < 5);

        // The second camera shows turned half round; switching back shows the first upright again.
        activity.findViewById(R.id.camera_Switch).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        shadowOf(CameraView.camera).invokePreviewCallback(stripeFrame());
        screen = render(CameraActivity.cameraView);
        assertTrue(redTint(screen, 130) < 5);
        assertTrue(redTint(screen, 340) > 40);
        activity.findViewById(R.id.camera_Switch).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        shadowOf(CameraView.camera).invokePreviewCallback(stripeFrame());
        screen = render(CameraActivity.cameraView);
        assertTrue(redTint(screen, 130) > 40);
        assertTrue(redTint(screen, 340) < 5);

        activity.findViewById(R.id.camera_Rotate).performClick();
        shadowOf(CameraView.camera).invokePreviewCallback(stripeFrame());
        // Turned a quarter, the frame stands upright and fills the view's height.
        screen = render(CameraActivity.cameraView);
        assertNotEquals(0, screen.getPixel(160, 40));
    }

    @Test
    public void withoutCameraOpenShowsThePickedPictureTurnsItAndCloseDropsIt() throws Exception {
        CameraActivity activity = launch(0);
        assertNull(CameraView.camera);
        File file = pictureFile(activity.getCacheDir(), "picked.png", Bitmap.CompressFormat.PNG);
        IntentForResult asked = open(activity, Uri.fromFile(file));
        // The picker asks for any image type, and its result comes back under request code 7.
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        assertEquals("image/*", asked.intent.getType());
        assertEquals(7, asked.requestCode);

        // Picture mode shows Close, Rotate and Save and hides Photo and the camera switch.
        for (int id : new int[]{R.id.close, R.id.rotate, R.id.save}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.photo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.camera_Switch).getVisibility());
        // Scaled 5x to y 115..355: red stripe pure in the band, mixed with blue above it.
        Bitmap screen = render(CameraActivity.cameraView);
        // At 5x, screen x 10 is source column 2, inside the first red stripe, so inside the band
        // it carries almost no blue.
        assertTrue(Color.blue(screen.getPixel(10, 223)) < 15);
        assertTrue(Color.blue(screen.getPixel(10, 130)) > 60);

        activity.findViewById(R.id.rotate).performClick();
        Bitmap turned = CameraActivity.cameraView.sourceBitmap;
        // A quarter turn makes the 64x48 picture 48 wide and lays the stripes across. Row 1 is one
        // colour end to end, while rows 1 and 5 fall in different 4 px stripes.
        assertEquals(48, turned.getWidth());
        assertEquals(turned.getPixel(0, 1), turned.getPixel(47, 1));
        assertNotEquals(turned.getPixel(0, 1), turned.getPixel(0, 5));

        activity.findViewById(R.id.close).performClick();
        // Close drops the loaded picture and returns to photo mode; with no camera frame the view
        // draws nothing there, so the pixel is transparent.
        assertNull(CameraActivity.cameraView.loadedImage);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.save).getVisibility());
        assertEquals(0, render(CameraActivity.cameraView).getPixel(10, 223));
    }

    @Test
    public void slidersShowOneAtATimeChangeThePictureAndDoubleTapResets() throws Exception {
        CameraActivity activity = launch(0);
        open(activity, Uri.fromFile(pictureFile(activity.getCacheDir(), "p.png", Bitmap.CompressFormat.PNG)));
        activity.findViewById(R.id.setting).performClick();
        // Setting shows the slider panel and its titles; choosing a title then shows only that
        // slider and highlights its title.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_Seek_Panels).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_Seek_Title).getVisibility());
        activity.findViewById(R.id.tv_Saturation).performClick();
        idle();
        SeekBar saturation = CameraActivity.sb_Saturation;
        for (SeekBar bar : new SeekBar[]{CameraActivity.sb_Position, CameraActivity.sb_Range, CameraActivity.sb_Blur}) {
            assertEquals(View.GONE, bar.getVisibility());
        }
        assertEquals(View.VISIBLE, saturation.getVisibility());
        int highlight = activity.getResources().getColor(R.color.custom_main);
        assertEquals(highlight, ((TextView) activity.findViewById(R.id.tv_Saturation)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.tv_Position)).getCurrentTextColor());

        saturation.setProgress(0);
        int p = render(CameraActivity.cameraView).getPixel(10, 223);
        // With saturation at 0 the red stripe turns grey, with equal red and blue.
        assertEquals(Color.red(p), Color.blue(p));

        // Double tap near the right end: the first tap moves the slider there, the second resets it
        // without the slider taking that tap as well.
        long t = SystemClock.uptimeMillis();
        // Four events 60 ms apart, 10 px from the slider's right end at y 5: down, up, down, up.
        float x = saturation.getWidth() - 10;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            saturation.dispatchTouchEvent(MotionEvent.obtain(t, t + 60 * i, actions[i], x, 5, 0));
            if (i == 1) {
                // After the first tap the slider has jumped near its right end.
                assertTrue(saturation.getProgress() > 900);
            }
        }
        // The second tap resets the slider to 500 instead of moving it again, and full colour
        // returns, with red far above blue.
        assertEquals(500, saturation.getProgress());
        p = render(CameraActivity.cameraView).getPixel(10, 223);
        assertTrue(Color.red(p) > Color.blue(p) + 200);
    }

    private static MotionEvent pinch(long t, int action, float spread) {
        // Two finger pointers, ids 0 and 1, both at x 160, placed above and below y 235 by spread.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = 160;
            at[i].y = 235 + (i == 0 ? -spread : spread);
        }
        // pointerCount is 2 and the x and y precision are 1; the remaining arguments are zero.
        return MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void dragMovesTheBandPinchSizesItAndTheOverlayShowsWhileDown() throws Exception {
        CameraActivity activity = launch(0);
        open(activity, Uri.fromFile(pictureFile(activity.getCacheDir(), "p.png", Bitmap.CompressFormat.PNG)));
        View cameraView = CameraActivity.cameraView;
        View overlay = activity.findViewById(R.id.overlayView);
        // The overlay is transparent before any touch.
        assertEquals(0, render(overlay).getPixel(160, 130));

        long t = SystemClock.uptimeMillis();
        cameraView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 200, 0));
        // 60 px down on a 240 px high picture moves the band a quarter of the Position range.
        for (int i = 1; i <= 6; i++) {
            cameraView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 160, 200 + 10 * i, 0));
        }
        // From Position 450, a quarter of the range lands near 700, checked within 5. While the
        // finger is down, the overlay shows at half alpha.
        assertEquals(700, CameraActivity.sb_Position.getProgress(), 5);
        assertEquals(0.5f, overlay.getAlpha(), 0f);
        // The band now lies round y 283: shaded above it, clear inside.
        Bitmap shade = render(overlay);
        // At 700 the band centre is 115 + 0.7 * 240 = 283, and row 150 above it is shaded solid
        // black.
        assertEquals(Color.BLACK, shade.getPixel(160, 150));
        assertEquals(0, shade.getPixel(160, 283));
        cameraView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 160, 260, 0));
        // Lifting the finger starts an alpha animation on the overlay rather than hiding it at
        // once.
        assertTrue(overlay.getAnimation() instanceof AlphaAnimation);

        // Moving the clock on by 1 s keeps this gesture's event times clear of the drag's.
        t += 1000;
        // The first finger goes down at y 85, where pointer 0 of the pinch starts (235 - 150).
        cameraView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 85, 0));
        // The pointer-down for index 1 is encoded in the action's pointer-index bits.
        int action = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        cameraView.dispatchTouchEvent(pinch(t, action, 150));
        for (int i = 1; i <= 6; i++) {
            cameraView.dispatchTouchEvent(pinch(t + 20 * i, MotionEvent.ACTION_MOVE, 150 + 10 * i));
        }
        // Widening the spread from 150 to 210 per side grows Range past 300.
        int wide = CameraActivity.sb_Range.getProgress();
        assertTrue(wide > 300);
        // Closing the spread back to 150 shrinks Range by more than 200 from its widest.
        for (int i = 5; i >= 0; i--) {
            cameraView.dispatchTouchEvent(pinch(t + 200 - 20 * i, MotionEvent.ACTION_MOVE, 150 + 10 * i));
        }
        assertTrue(CameraActivity.sb_Range.getProgress() < wide - 200);
    }

    @Test
    public void photoSoundsFlashesSavesTheEffectedJpegAndOpensTheEditor() throws Exception {
        CameraActivity activity = launch(1);
        shadowOf(CameraView.camera).invokePreviewCallback(stripeFrame());
        // The shadow's play counts are global, so the check compares against the count taken
        // before the click.
        int shots = ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK);
        activity.findViewById(R.id.photo).performClick();
        assertEquals(shots + 1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
        View flash = activity.findViewById(R.id.flashView);
        assertEquals(View.VISIBLE, flash.getVisibility());
        assertTrue(flash.getAnimation() instanceof AlphaAnimation);

        File saved = CameraActivity.path;
        // With a camera frame, Photo saves into the public DCIM folder that freshStatics set.
        assertEquals(CameraActivity.dcimDirectory, saved.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath(), options);
        // options.outMimeType reports the decoded format, so this checks that the bytes are JPEG,
        // not just the file name.
        assertEquals("image/jpeg", options.outMimeType);
        // Taken at the 320x240 it is drawn at, through the effect: sharp in the band (row 108),
        // blurred at the top.
        assertEquals(320, jpeg.getWidth());
        assertEquals(240, jpeg.getHeight());
        // JPEG row 108 is screen row 223 minus 115, inside the band, so x 4 (white) and x 12
        // (black) stay far apart.
        assertTrue(Color.red(jpeg.getPixel(4, 108)) - Color.red(jpeg.getPixel(12, 108)) > 200);
        assertTrue(Math.abs(Color.red(jpeg.getPixel(4, 10)) - Color.red(jpeg.getPixel(12, 10))) < 40);

        // Photo then opens the editor for result, with Glob.bitmap sized to the drawn picture rect
        // and Glob.bitmap1 the same object.
        IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditingActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(CameraActivity.cameraView.pictureRect().width(), Glob.bitmap.getWidth(), 0);
        assertEquals(CameraActivity.cameraView.pictureRect().height(), Glob.bitmap.getHeight(), 0);
        assertTrue(Glob.bitmap1 == Glob.bitmap);

        // The Blur tool opened on it from the editor shows the whole picture on screen, and Done
        // returns it whole.
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class, opened.intent).setup().get();
        BlurActivity blur = EditorSteps.openTool(editor, R.id.iv_Blur, BlurActivity.class);
        EditorSteps.settle();
        View main = blur.findViewById(R.id.blur_fl_Main);
        assertTrue(render(main).sameAs(Glob.bitmap));
        int[] at = new int[2];
        main.getLocationOnScreen(at);
        // The blur area's left and right edges stay within the 320 px wide screen.
        assertTrue(at[0] >= 0 && at[0] + main.getWidth() <= 320);
        int steps = EditingActivity.undoarraylist.size();
        EditorSteps.finishTool(editor, blur, R.id.buttonDone);
        // Done adds one undo step and returns the full 320x240 picture.
        EditorSteps.returned(editor, steps + 1, 320, 240);
    }

    /** The gallery's media provider: the picked content: Uri resolves to a file in a folder. */
    public static class Media extends ContentProvider {
        /**
         * Set by the test before the provider is registered; every query and openFile serves this
         * one file.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A query on the images table gets a _data column holding the file's path. Any other
            // Uri, such as the document lookup, gets a document_id column holding image:5.
            boolean lookup = uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            MatrixCursor cursor = new MatrixCursor(new String[]{lookup ? "_data" : "document_id"});
            cursor.addRow(new Object[]{lookup ? picture.getPath() : "image:5"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every Uri opens the same file, in read-only mode.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void savingAPickedPictureWritesACopyBesideItUnderItsNameNeverOverIt() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "trip");
        Media.picture = pictureFile(folder, "beach.jpg", Bitmap.CompressFormat.JPEG);
        byte[] original = Files.readAllBytes(Media.picture.toPath());
        Robolectric.setupContentProvider(Media.class, "media");
        CameraActivity activity = launch(0);
        open(activity, Uri.parse("content://media/external/images/media/5"));
        assertNotNull(CameraActivity.cameraView.loadedImage);

        activity.findViewById(R.id.save).performClick();
        File saved = CameraActivity.path;
        assertEquals(folder, saved.getParentFile());
        // The copy sits in the picture's own folder under its name plus an underscore suffix and
        // is 320 wide like the drawn picture, while the original file's bytes stay unchanged.
        assertTrue(saved.getName(), saved.getName().matches("beach_.+\\.jpg"));
        assertEquals(320, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertTrue(Arrays.equals(original, Files.readAllBytes(Media.picture.toPath())));
    }
}
