/* Stand-in for the maker's base library (stark.common.basic), which no registry serves. */
package stark.common.basic.utils;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class WorkPathUtil {
    /**
     * A new .mp4 path in the app's private work folder, named after the source video (or "video"
     * when there is none) and the current time.
     */
    public static String generateVideoFilePath(String source) {
        File folder = new File(Utils.getApp().getFilesDir(), "work");
        folder.mkdirs();
        String name = source == null ? "video" : new File(source).getName().replaceFirst("\\.[^.]*$", "");
        long time = System.currentTimeMillis();
        File file = new File(folder, name + "_" + time + ".mp4");
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, name + "_" + time + "_" + i + ".mp4");
        }
        return file.getAbsolutePath();
    }
}
