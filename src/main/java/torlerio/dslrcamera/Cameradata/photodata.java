package torlerio.dslrcamera.Cameradata;
// SKELETON
import android.media.MediaActionSound;
import android.view.View;
public class photodata implements View.OnClickListener {
    public photodata(CameraActivity activity, MediaActionSound sound, View flashView) {}
    @Override public void onClick(View v) {}
}
