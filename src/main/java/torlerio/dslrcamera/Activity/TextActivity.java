/*
 * Adds a line of text over the shared picture EditingActivity.bit. The picture is shown in a
 * FrameLayout sized to the bitmap, with a compare copy shown while the compare button is held.
 * Every edit in the EditText is mirrored into a TextView laid over the picture. Next renders the
 * frame into a new bitmap and writes it back to EditingActivity.bit only when the text is not
 * blank; Back finishes without writing.
 */
package torlerio.dslrcamera.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import torlerio.dslrcamera.R;

/**
 * Screen that shows a typed text over the image and, on Next, saves the rendered frame as the new
 * shared bitmap.
 */
public class TextActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView text_Back, text_Next, text_iv_Original_Image, text_iv_CompareImage, text_iv_Compare;
    private FrameLayout text_fl_Main;
    private TextView text_tv_Text;
    private EditText text_et_Text;
    private Bitmap Textbit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // The same object as EditingActivity.bit until Next replaces the field.
        Textbit = EditingActivity.bit;
        Bind();
    }

    private void Bind() {
        text_Back = findViewById(R.id.text_Back);
        text_Back.setOnClickListener(this);

        text_Next = findViewById(R.id.text_Next);
        text_Next.setOnClickListener(this);

        // Sized to the bitmap so the capture on Next has the photo's size.
        text_fl_Main = findViewById(R.id.text_fl_Main);
        // The frame takes the bitmap's pixel size, so the frame's width and height, and thus the
        // capture, match the picture.
        text_fl_Main.setLayoutParams(new FrameLayout.LayoutParams(Textbit.getWidth(), Textbit.getHeight(), Gravity.CENTER));

        text_iv_Original_Image = findViewById(R.id.text_iv_Original_Image);
        text_iv_Original_Image.setImageBitmap(Textbit);

        text_iv_CompareImage = findViewById(R.id.text_iv_CompareImage);
        // Shows the same bitmap as the base image; lying above the text, it hides the text while
        // visible.
        text_iv_CompareImage.setImageBitmap(EditingActivity.bit);

        text_iv_Compare = findViewById(R.id.text_iv_Compare);
        // Consuming ACTION_DOWN keeps the rest of the gesture on this view, so the UP or CANCEL
        // that hides the compare image is received.
        text_iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        text_iv_CompareImage.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        text_iv_CompareImage.setVisibility(View.GONE);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        text_tv_Text = findViewById(R.id.text_tv_Text);

        text_et_Text = findViewById(R.id.text_et_Text);
        text_et_Text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the field's whole current text, so each change replaces the overlay, and
                // clearing the field empties it.
                text_tv_Text.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_Back:
                finish();
                break;
            case R.id.text_Next:
                // With no text there is nothing to add, so the shared bitmap is left as it was
                // rather than replaced by a capture of it.
                if (text_tv_Text.getText().toString().trim().length() > 0)
                    EditingActivity.bit = getbitmap(text_fl_Main);
                finish();
                break;
        }
    }

    private Bitmap getbitmap(View view) {
        // The frame must be laid out, since a width or height of 0 makes Bitmap.createBitmap
        // throw. The new ARGB_8888 bitmap starts transparent, and draw renders the frame with its
        // image and text children into it.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
