package util;

import com.blankj.utilcode.util.Utils;

public class StorageDirs {
    /** The app's private root, under which the albums /appVideoAlbum, /appMusicAlbum and /appCutAlbum lie. */
    public static String getRootDir() {
        return Utils.getApp().getFilesDir().getAbsolutePath();
    }
}
