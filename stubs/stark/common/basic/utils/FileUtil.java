/* Stand-in for the maker's base library (stark.common.basic), which no registry serves. */
package stark.common.basic.utils;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class FileUtil {
    /**
     * A new, unused file path under the app's private root (its files dir) + dir, named by the
     * current time, e.g. generateFilePath("/appVideoAlbum", ".mp4"). The folder is created.
     */
    public static String generateFilePath(String dir, String ext) {
        File folder = new File(Utils.getApp().getFilesDir().getAbsolutePath() + dir);
        folder.mkdirs();
        long time = System.currentTimeMillis();
        File file = new File(folder, time + ext);
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, time + "_" + i + ext);
        }
        return file.getAbsolutePath();
    }
}
