package util;

import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

public class MediaUriResolver {
    /** A content Uri of the app's file provider for the file, through which it can be read or deleted. */
    public static Uri toUri(File file) {
        return UriUtils.file2Uri(file);
    }

    /** The file behind a Uri; a copy in the cache when the Uri has no file path. */
    public static File uriToFile(Uri uri) {
        return UriUtils.uri2File(uri);
    }
}
