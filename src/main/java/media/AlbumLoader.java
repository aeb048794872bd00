/*
 * Queries MediaStore for images or videos and turns each row into a SelectMediaEntity with its
 * file path and, for videos, its duration. Try-with-resources closes the cursor even if reading
 * throws.
 */
package media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.stark.picselect.entity.SelectMediaEntity;

import java.util.ArrayList;
import java.util.List;

/** Reads the device's album through MediaStore, newest first. */
public class AlbumLoader {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /** type 1 gives the images, 2 the videos with their durations in ms. */
    public static List<SelectMediaEntity> load(Context context, int type) {
        // Any type other than TYPE_VIDEO, such as 0 or 3, loads images.
        boolean video = type == TYPE_VIDEO;
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA};
        List<SelectMediaEntity> list = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            // A null cursor, which the resolver can return, yields an empty list.
            if (cursor == null) return list;
            while (cursor.moveToNext()) {
                SelectMediaEntity entity = new SelectMediaEntity();
                // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent
                // from the result.
                entity.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
                if (video) {
                    entity.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                }
                list.add(entity);
            }
        }
        return list;
    }
}
