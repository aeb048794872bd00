package helper;

import android.graphics.Bitmap;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

public class BitmapHelper {
    /** What the view shows, as a bitmap of its size. */
    public static Bitmap captureView(View view) {
        return ImageUtils.view2Bitmap(view);
    }

    public static boolean saveBitmapFile(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality, boolean recycle) {
        return ImageUtils.save(bitmap, file, format, quality, recycle);
    }
}
