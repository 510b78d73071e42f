package torlerio.dslrcamera.View;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Values shared between the camera screen, the editor and its tools for the life of the process.
 */
public class Glob {
    /** Picture the editor opens with. */
    public static Bitmap bitmap;
    /** The same start picture; undo shows it once back at the start. */
    public static Bitmap bitmap1;
    /** Flattened picture the editor saved last. */
    public static Bitmap finalBitmap;
    /** Folder under external storage that the editor saves into. */
    public static String Edit_Folder_name = "DSLR Camera";
    /** Path of the file the editor saved last. */
    public static String shareuri;
    /** Colour temperature table of the Adjust tool, cool to warm. */
    public static ArrayList<Model> temp = new ArrayList<>();
    /** Last brightness and contrast progress of the Adjust tool. */
    public static int brightProgress, contrastProgress;
}
