/*
 * Shows the picture held in Glob.finalBitmap and lets the user either go back or offer the file at
 * the path Glob.shareuri to other apps through a share chooser. Both values are static fields this
 * screen only reads, so whatever opens it must have set them first.
 */
package torlerio.dslrcamera.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import torlerio.dslrcamera.R;
import torlerio.dslrcamera.View.Glob;

/**
 * Screen that shows the picture the editor saved last and offers its JPEG file to other apps.
 */
public class SaveShare extends AppCompatActivity implements View.OnClickListener {

    private ImageView share_Back, share_Share, share_iv_Image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_share);
        Bind();
    }

    private void Bind() {
        share_Back = findViewById(R.id.share_Back);
        share_Back.setOnClickListener(this);

        share_Share = findViewById(R.id.share_Share);
        share_Share.setOnClickListener(this);

        share_iv_Image = findViewById(R.id.share_iv_Image);
        // The shown image is the in-memory Glob.finalBitmap, while Share sends the file at
        // Glob.shareuri; nothing here ties the two together.
        share_iv_Image.setImageBitmap(Glob.finalBitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_Back:
                finish();
                break;
            case R.id.share_Share:
                // A file:// Uri is allowed because the app targets API 22.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // Glob.shareuri is used as a plain filesystem path and wrapped in a File, not
                // parsed as a Uri string.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                startActivity(Intent.createChooser(share, "Share Image"));
                break;
        }
    }
}
