/*
 * Stand-in for the maker's API library (stark.common.apis), whose body-segmentation server can't be
 * had here. humanApi().hmBodySegBmp answers on the main thread with a cut-out computed on this
 * machine: the background colour, read at the picture's four corners, is made transparent.
 */
package stark.common.apis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import callback.ResultCallback;

public class ApiManager {
    private static final HumanApi sHumanApi = new HumanApi();

    public static HumanApi humanApi() {
        return sHumanApi;
    }

    public static class HumanApi {
        /** How far (summed RGB difference) a pixel may be from the background colour and still count as it. */
        private static final int TOLERANCE = 60;

        public void hmBodySegBmp(Context context, Bitmap bitmap, ResultCallback callback) {
            Handler main = new Handler(Looper.getMainLooper());
            if (bitmap == null) {
                main.post(() -> callback.onResult(false, "no picture", null));
                return;
            }
            new Thread(() -> {
                Bitmap result = segment(bitmap);
                main.post(() -> callback.onResult(true, "ok", result));
            }).start();
        }

        private static Bitmap segment(Bitmap source) {
            int w = source.getWidth(), h = source.getHeight();
            int[] pixels = new int[w * h];
            source.getPixels(pixels, 0, w, 0, 0, w, h);
            int[] corners = {pixels[0], pixels[w - 1], pixels[(h - 1) * w], pixels[h * w - 1]};
            int r = 0, g = 0, b = 0;
            for (int c : corners) {
                r += Color.red(c);
                g += Color.green(c);
                b += Color.blue(c);
            }
            r /= 4;
            g /= 4;
            b /= 4;
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                if (Math.abs(Color.red(p) - r) + Math.abs(Color.green(p) - g) + Math.abs(Color.blue(p) - b) <= TOLERANCE) {
                    pixels[i] = Color.TRANSPARENT;
                }
            }
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            out.setPixels(pixels, 0, w, 0, 0, w, h);
            return out;
        }
    }
}
