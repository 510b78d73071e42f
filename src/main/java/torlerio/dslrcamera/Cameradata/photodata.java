package torlerio.dslrcamera.Cameradata;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaActionSound;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import torlerio.dslrcamera.Activity.EditingActivity;
import torlerio.dslrcamera.View.Glob;

/**
 * Click listener of the photo and save buttons: shutter sound and a flash, then the effected
 * picture is saved as a JPEG and opened in the editor.
 */
public class photodata implements View.OnClickListener {
    private CameraActivity activity;
    private MediaActionSound sound;
    private View flashView;

    public photodata(CameraActivity activity, MediaActionSound sound, View flashView) {
        this.activity = activity;
        this.sound = sound;
        this.flashView = flashView;
    }

    @Override
    public void onClick(View v) {
        sound.play(MediaActionSound.SHUTTER_CLICK);
        AlphaAnimation flash = new AlphaAnimation(1f, 0f);
        flash.setDuration(300);
        flash.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An AlphaAnimation does not keep its end value, so without hiding it the view
                // would show at full alpha again.
                flashView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        flashView.setVisibility(View.VISIBLE);
        flashView.startAnimation(flash);

        // Without a still or a frame, capture returns without calling back, and nothing is saved
        // or opened.
        CameraActivity.cameraView.capture(new BitInter() {
            @Override
            public void onBitmapReady(Bitmap myBitmap) {
                // A picked picture's copy carries its name plus the time, so it never replaces it.
                String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
                // Names only go down to the second, so two saves within one second get the same
                // file name.
                String name = CameraActivity.savedName != null ? CameraActivity.savedName + "_" + time : "DSLR_" + time;
                activity.saveBitmap(new File(activity.saveDirectory, name + ".jpg"), myBitmap);
                // Both fields hold the same object, so drawing on one changes the other.
                Glob.bitmap = myBitmap;
                Glob.bitmap1 = myBitmap;
                // Request 111: when the editor closes, onActivityResult closes this screen with it.
                activity.startActivityForResult(new Intent(activity, EditingActivity.class), 111);
            }
        });
    }
}
