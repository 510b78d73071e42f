/*
 * Runs the full-screen tilt-shift camera screen. It binds the layout's views, shows a guide
 * dialog, and wires four seek bars whose progress seekcall converts into focus position, blur,
 * range and saturation fields on the shared CameraView. The screen has two modes keyed on
 * cameraView.loadedImage: with no loaded image, the live camera runs and the capture button shows;
 * with one, the close, rotate and save controls replace the camera controls. Gallery picks go out
 * with request code 7 and come back through onActivityResult, which loads the bitmap or video into
 * the view and records the source folder and base name in saveDirectory and savedName. Lifecycle
 * callbacks stop the camera on pause and restart it on resume only while no image is loaded.
 */
package torlerio.dslrcamera.Cameradata;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import torlerio.dslrcamera.R;

public class CameraActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout seek;
    /**
     * Static holder for the last file passed to saveBitmap, set through setPath before the write
     * is attempted, so it changes even when the write fails.
     */
    public static File path;
    private ImageView open, setting, close, rotate, camera_Rotate, camera_Switch;
    public static CameraView cameraView;
    private FrameLayout camera_container;
    private OverlayView overlayView;
    AlphaAnimation overlayFade;
    private Dialog guideDialog;
    /**
     * Resolved once when the class loads; saveDirectory starts here and is reset to it whenever an
     * image is closed or a new one is picked.
     */
    public static File dcimDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    public File saveDirectory = dcimDirectory;
    /**
     * Base name, without extension, of the picked gallery file; stays null in camera mode or when
     * the file's folder cannot be written.
     */
    public static String savedName = null;
    private TextView tv_Position, tv_Range, tv_Saturation, tv_Blur;
    private LinearLayout ll_Seek_Panels, ll_Seek_Title;
    public static SeekBar sb_Position, sb_Blur, sb_Range, sb_Saturation;
    /**
     * When true, the open button asks for videos instead of images, and onActivityResult sends the
     * result to loadVideo first.
     */
    public static boolean pickVideo;
    public static boolean cameraFlipped;
    private MediaActionSound mediaActionsound;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView so the layout is inflated into a
        // window that already has no status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera);


        Bind();
        showGuideDialog();
    }

    private void showGuideDialog() {
        guideDialog = new Dialog(this);
        guideDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        guideDialog.setContentView(R.layout.dailog_guid);
        Button btnOK = guideDialog.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideDialog.dismiss();
            }
        });
        guideDialog.show();
    }

    /**
     * Looks up every view, gives the sliders their defaults, attaches all listeners and ends with
     * seekcall. The views are looked up first because seekcall reads the sliders and the
     * mode-dependent buttons.
     */
    private void Bind() {
        cameraView = findViewById(R.id.cameraView);
        camera_container = findViewById(R.id.camera_container);
        overlayView = findViewById(R.id.overlayView);

        seek = findViewById(R.id.seek);
        ll_Seek_Panels = findViewById(R.id.ll_Seek_Panels);
        ll_Seek_Title = findViewById(R.id.ll_Seek_Title);
        sb_Position = findViewById(R.id.sb_Position);
        sb_Blur = findViewById(R.id.sb_Blur);
        sb_Range = findViewById(R.id.sb_Range);
        sb_Saturation = findViewById(R.id.sb_Saturation);

        // These values are set before any listener is attached, so no seekcall fires here. Traced
        // through seekcall, they give focusPosition -0.1, blurAmount 0.125, focusRange 0.1 and
        // saturation 1.0.
        sb_Position.setProgress(450);
        sb_Blur.setProgress(500);
        sb_Range.setProgress(100);
        sb_Saturation.setProgress(500);

        // Any change, whether from the user or from code, goes to seekcall, which recomputes all
        // four parameters, not only the one that moved.
        for (SeekBar seekBar : new SeekBar[]{sb_Blur, sb_Position, sb_Range, sb_Saturation}) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    seekcall();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }


        tv_Position = findViewById(R.id.tv_Position);
        tv_Range = findViewById(R.id.tv_Range);
        tv_Saturation = findViewById(R.id.tv_Saturation);
        tv_Blur = findViewById(R.id.tv_Blur);
        tv_Position.setOnClickListener(this);
        tv_Range.setOnClickListener(this);
        tv_Saturation.setOnClickListener(this);
        tv_Blur.setOnClickListener(this);

        // Each slider gets its own one-element boolean array, a mutable holder shared by its
        // double-tap listener and its touch listener. The double-tap listener is also given the
        // slider's progress at this moment, which is the default set above.
        for (final SeekBar seekBar : new SeekBar[]{sb_Blur, sb_Position, sb_Range, sb_Saturation}) {

            final boolean[] isProgressUp = {false};
            GestureDetector gesturedetector = new GestureDetector(new SliderDoubleTapListener(this, seekBar, seekBar.getProgress(), isProgressUp));
            seekBar.setOnTouchListener(new SliderTouchListener(this, isProgressUp, gesturedetector));
        }
        mediaActionsound = new MediaActionSound();
        // The shutter click is preloaded here so the sound is ready before the MediaActionSound is
        // handed to photodata.
        mediaActionsound.load(MediaActionSound.SHUTTER_CLICK);


        // The same listener object serves both the photo and save buttons; seekcall shows only one
        // of them at a time, depending on the mode.
        photodata photoClickListener = new photodata(this,mediaActionsound,findViewById(R.id.flashView));
        findViewById(R.id.photo).setOnClickListener(photoClickListener);
        findViewById(R.id.save).setOnClickListener(photoClickListener);
        open= findViewById(R.id.open);
        open.setOnClickListener(this);
        setting= findViewById(R.id.setting);
        setting.setOnClickListener(this);
        close= findViewById(R.id.close);
        close.setOnClickListener(this);
        rotate= findViewById(R.id.rotate);
        rotate.setOnClickListener(this);
        // Touches on the camera view go through cameraTouch, which receives a pinch detector and a
        // drag detector built on this activity's listeners.
        cameraView.setOnTouchListener( new cameraTouch(this,new ScaleGestureDetector(this, new BandPinchListener(this)) ,
                new GestureDetector(this, new BandDragListener(this) ) ));
        overlayView.setVisibility(View.VISIBLE);
        Picasso.with(CameraActivity.this).load(R.drawable.gallery1).into(open);


        camera_Rotate = findViewById(R.id.camera_Rotate);
        camera_Switch = findViewById(R.id.camera_Switch);
        camera_Rotate.setOnClickListener(this);
        camera_Switch.setOnClickListener(this);
        // Applies the defaults to the camera view and sets the initial button visibility, because
        // the setProgress calls above ran before any listener was attached.
        seekcall();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // Maps the seek bar progress values onto the tilt-shift parameters of the camera view.
    private void seekcall() {


        // Progress p maps to p*0.002-1, so 0 gives -1, 500 gives 0 and 1000 gives 1. Blur is
        // p/4000, so 500 gives 0.125; range is p/1000; saturation is p/500, so 500 gives 1.0.
        cameraView.focusPosition = (1f * sb_Position.getProgress() * 0.001f * 2 - 1);
        cameraView.blurAmount = (1f * sb_Blur.getProgress() * 0.001f) / 4;
        cameraView.focusRange = (1f * sb_Range.getProgress() * 0.001f);
        cameraView.saturation = (1f * sb_Saturation.getProgress() * 0.001f * 2f);
        overlayView.invalidate();

        // This choice between edit controls and camera controls is remade on every call, so any
        // path that loads or clears an image must call seekcall afterwards to keep the buttons in
        // step.
        if (cameraView.loadedImage != null) {
            close.setVisibility(View.VISIBLE);
            rotate.setVisibility(View.VISIBLE);
            camera_Rotate.setVisibility(View.GONE);
            camera_Switch.setVisibility(View.GONE);
            findViewById(R.id.save).setVisibility(View.VISIBLE);
            findViewById(R.id.photo).setVisibility(View.GONE);
        } else {
            close.setVisibility(View.GONE);
            rotate.setVisibility(View.GONE);
            camera_Rotate.setVisibility(View.VISIBLE);
            camera_Switch.setVisibility(View.VISIBLE);
            findViewById(R.id.photo).setVisibility(View.VISIBLE);
            findViewById(R.id.save).setVisibility(View.GONE);
        }
        // A render is requested here only when a loaded image is being shown.
        if (cameraView.loadedImage != null) {
            cameraView.requestRender();
        }
    }

    @Override
    protected void onPause() {
        Log.i("TiltShiftCam", "onPause");
        // The camera is released on every pause, including when the picker opens, and the pause
        // time is stored under "starttime" in this activity's private preferences.
        cameraView.stopCamera();
        getPreferences(MODE_PRIVATE).edit().putLong("starttime", System.currentTimeMillis()).apply();
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.i("TiltShiftCam", "onResume");
        super.onResume();

        // onActivityResult runs before onResume, so a freshly picked image is already loaded at
        // this point and the camera stays off.
        if (cameraView.loadedImage == null) {
            cameraView.startCamera();
        }
        if (CameraView.camera != null) {
            cameraView.resumePreview();
        }

    }


    /**
     * On press, the overlay shows at half opacity; on release or a cancelled touch, it fades out
     * over 500 ms.
     */
    public void handleOverlayTouch(MotionEvent motionEvent) {
        // Detaching the listener before cancelling keeps a fade still in progress from firing
        // onAnimationEnd and clearing overlayActive right after this touch has set it.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (overlayFade != null) {
                overlayFade.setAnimationListener(null);
                overlayFade.cancel();
                overlayFade = null;
            }
            overlayView.clearAnimation();
            overlayView.setAlpha(0.5f);
            overlayView.setVisibility(View.VISIBLE);
            cameraView.overlayActive = true;
        }
        // Any earlier fade is torn down in the same way, so only one fade from 0.5 to 0 alpha runs
        // at a time.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP
                || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            if (overlayFade != null) {
                overlayFade.setAnimationListener(null);
                overlayFade.cancel();
                overlayFade = null;
            }
            overlayView.clearAnimation();
            overlayFade = new AlphaAnimation(0.5f, 0.0f);
            overlayFade.setDuration(500);
            overlayFade.setStartOffset(0);
            overlayFade.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                // Runs only for a fade that was not replaced by a later touch, since a replaced
                // fade has its listener removed first.
                @Override
                public void onAnimationEnd(Animation animation) {
                    overlayView.setVisibility(View.VISIBLE);
                    cameraView.overlayActive = false;
                    overlayView.setAlpha(0.5f);
                }
            });
            overlayView.startAnimation(overlayFade);
        }
    }

    void logDebug(String str) {
        Log.i("DSLR", str);
    }

    void setPath(File file) {
        Log.i("DSLR", String.valueOf(file));
        path = file;
    }

    /**
     * Overwrites the file with quality-100 JPEG data, and the stream is closed by
     * try-with-resources. Any exception returns false with no broadcast. On success, a media-scan
     * broadcast asks the system to index the new file.
     */
    public boolean saveBitmap(File file, Bitmap bitmap) {
        logDebug(file.toString());
        setPath(file);
        try (OutputStream fOut = new FileOutputStream(file, false)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Built on every click but used only by the panel cases; it slides the view from 200
        // pixels below up to its place.
        Animation animation = new TranslateAnimation(0, 0, 200, 0);
        switch (v.getId()) {

            // The camera is stopped before the picker opens. Both branches use request code 7,
            // which onActivityResult checks.
            case R.id.open:
                cameraView.stopCamera();
                if (pickVideo) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("video/*");
                    startActivityForResult(intent, 7);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 7);
                break;
            case R.id.close:
                // The view is cleared and the save target reset before seekcall runs, so seekcall
                // sees no loaded image and switches back to the camera controls before the camera
                // restarts.
                cameraView.setBitmap(null);
                saveDirectory = dcimDirectory;
                savedName = null;
                seekcall();
                cameraView.startCamera();
                break;
            case R.id.setting:
                ll_Seek_Panels.setVisibility(View.VISIBLE);
                ll_Seek_Title.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                seek.startAnimation(animation);
                break;
            case R.id.rotate:
                rotatePicture();
                break;
                case  R.id.camera_Rotate :
                    rotatePicture();
                break;
                case  R.id.camera_Switch :
                    // The camera is restarted right after the index changes so the new value is
                    // used.
                    CameraView.cameraIndex++;
                cameraView.stopCamera();
                cameraView.startCamera();
                // cameraFlipped toggles on each switch, and each switch turns the view 180 degrees,
                // so switching back shows a camera as it was before.
                if (cameraFlipped) {
                    cameraFlipped = false;
                } else {
                    cameraFlipped = true;
                }
                    // With a loaded image, the bitmap itself is turned 180 degrees; otherwise, the
                    // static rotation is advanced by 180.
                    if (cameraView.loadedImage != null && cameraView.sourceBitmap != null) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(180);
                        cameraView.setBitmap(Bitmap.createBitmap(cameraView.sourceBitmap, 0, 0, cameraView.sourceBitmap.getWidth(), cameraView.sourceBitmap.getHeight(), matrix, false));
                    } else {
                        CameraView.rotation += 180;
                    }
                break;
            // Each title case follows the same steps: callcolor hides all sliders and whitens all
            // titles, then this case shows and highlights its own slider and slides the panel in.
            case R.id.tv_Position:
                callcolor();
                sb_Position.setVisibility(View.VISIBLE);
                tv_Position.setTextColor(getResources().getColor(R.color.custom_main));
                animation.setDuration(500);
                animation.setFillAfter(true);
                ll_Seek_Panels.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                ll_Seek_Panels.startAnimation(animation);
                break;
            case R.id.tv_Range:
                callcolor();
                sb_Range.setVisibility(View.VISIBLE);
                tv_Range.setTextColor(getResources().getColor(R.color.custom_main));
                animation.setDuration(500);
                animation.setFillAfter(true);
                ll_Seek_Panels.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                ll_Seek_Panels.startAnimation(animation);
                break;
            case R.id.tv_Saturation:
                callcolor();
                sb_Saturation.setVisibility(View.VISIBLE);
                tv_Saturation.setTextColor(getResources().getColor(R.color.custom_main));
                animation.setDuration(500);
                animation.setFillAfter(true);
                ll_Seek_Panels.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                ll_Seek_Panels.startAnimation(animation);
                break;
            case R.id.tv_Blur:
                callcolor();
                sb_Blur.setVisibility(View.VISIBLE);
                tv_Blur.setTextColor(getResources().getColor(R.color.custom_main));
                animation.setDuration(500);
                animation.setFillAfter(true);
                ll_Seek_Panels.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                ll_Seek_Panels.startAnimation(animation);
                break;
        }
    }

    /**
     * Returns the tab strip to a neutral state (no slider visible, every title white) so the
     * calling case can highlight just one.
     */
    private void callcolor() {
        sb_Position.setVisibility(View.GONE);
        sb_Blur.setVisibility(View.GONE);
        sb_Range.setVisibility(View.GONE);
        sb_Saturation.setVisibility(View.GONE);
        tv_Position.setTextColor(getResources().getColor(R.color.white));
        tv_Range.setTextColor(getResources().getColor(R.color.white));
        tv_Saturation.setTextColor(getResources().getColor(R.color.white));
        tv_Blur.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * With a loaded image, it passes a copy of sourceBitmap turned 90 degrees to setBitmap, so a
     * 4000x3000 bitmap comes back as 3000x4000. Otherwise, it adds 90 to the static rotation with
     * no wrap, so four presses give 360.
     */
    private void rotatePicture() {
        if (cameraView.loadedImage != null && cameraView.sourceBitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            cameraView.setBitmap(Bitmap.createBitmap(cameraView.sourceBitmap, 0, 0, cameraView.sourceBitmap.getWidth(), cameraView.sourceBitmap.getHeight(), matrix, false));
        } else {
            CameraView.rotation += 90;
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("TiltShiftCam", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Request 111 ends this activity with RESULT_OK, passing the outcome up to its caller.
        if (requestCode == 111) {
            setResult(RESULT_OK);
            finish();
        }
        // A successful video load returns early after seekcall. If loadVideo throws, control falls
        // through to the image branch below, since the request code and result still match.
        if (pickVideo && requestCode == 7 && resultCode == RESULT_OK) {
            try {
                cameraView.loadVideo(data.getData());
                seekcall();
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Cancelled picks skip straight to the final seekcall.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            try {
                Log.i("TiltShiftCam", "onActivityResult: " + data.getDataString());
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                Bitmap bufferBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                cameraView.setBitmap(bufferBitmap);
                // The defaults are restored before the path lookup, so a failed lookup still
                // leaves the image loaded, with saves going to DCIM and no name.
                saveDirectory = dcimDirectory;
                savedName = null;
                // This inner try isolates path resolution: any exception there only leaves the
                // defaults set above.
                try {
                    logDebug(data.toString());
                    Uri uri = data.getData();

                    logDebug(uri.toString());
                    File file = new File(getPathFromUri(uri));
                    logDebug(file.toString());
                    File parentFile = file.getParentFile();
                    logDebug(parentFile.toString());
                    // The source folder is adopted only when the file exists and its parent is a
                    // writable directory.
                    if (file.exists() && parentFile.isDirectory() && parentFile.canWrite()) {
                        saveDirectory = parentFile;
                        String name = file.getName();
                        // Only the last extension is removed: "IMG_1.jpg" becomes "IMG_1" and
                        // "a.b.jpg" becomes "a.b". ".hidden" stays whole, because its dot is at
                        // index 0.
                        int lastIndexOf = name.lastIndexOf(".");
                        if (lastIndexOf > 0) {
                            name = name.substring(0, lastIndexOf);
                        }
                        savedName = name;
                    }
                } catch (Exception e22) {
                    e22.printStackTrace();
                }
            } catch (FileNotFoundException e3) {
                e3.printStackTrace();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
        }
        // Runs for every result, including cancelled picks and request 111, so the controls always
        // match the view's current mode.
        seekcall();
    }

    /**
     * Makes two queries. The first reads column 0 of the picked URI's row as a document id and
     * keeps the text after its last colon, so "image:42" gives "42", and an id with no colon is
     * kept whole, since lastIndexOf returns -1 and -1+1 is 0. The second looks that id up among
     * MediaStore external images and returns its "_data" column. Each cursor is closed in a
     * finally block.
     */
    public String getPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        String document_id;
        try {
            cursor.moveToFirst();
            document_id = cursor.getString(0);
        } finally {
            cursor.close();
        }
        String id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_id = ? ", new String[]{id}, null);
        try {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("_data"));
        } finally {
            cursor.close();
        }
    }
}
