package util;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.List;

import stark.common.basic.utils.MediaUtil;

/** File work of the albums. */
public class AlbumFileHelper {
    /** The files in a folder; none when it doesn't exist. */
    public static List<File> listFiles(String dir) {
        return FileUtils.listFilesInDir(dir);
    }

    /** A media file's duration in ms; 0 when it has none. */
    public static long getDuration(String path) {
        return MediaUtil.getMediaMetadataInfo(path).getDuration();
    }

    public static File getFileByPath(String path) {
        return FileUtils.getFileByPath(path);
    }

    public static long lastModified(String path) {
        return FileUtils.getFileLastModified(path);
    }

    /** Asks the media scanner to add the file to the gallery. */
    public static void insertToGallery(String path) {
        FileUtils.notifySystemToScan(path);
    }

    public static boolean delete(String path) {
        return FileUtils.delete(path);
    }

    public static boolean deleteAllInDir(File dir) {
        return FileUtils.deleteAllInDir(dir);
    }
}
