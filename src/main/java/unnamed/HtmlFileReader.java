package unnamed;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;

public class HtmlFileReader {

    /**
     * The UTF-8 text of the file at path, or null when it cannot be read.
     */
    public static String readFile(Context context, String path) {
        try {
            return FileUtils.readText(new FileInputStream(path));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
