package torlerio.dslrcamera.Activity;
// SKELETON
import androidx.appcompat.app.AppCompatActivity;
public class TextActivity extends AppCompatActivity {
}
