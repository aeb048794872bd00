// Stand-in for the maker's base library (stark.common.basic.utils.ViewUtil), which no registry serves.
package stark.common.basic.utils;

import android.graphics.RectF;
import android.view.View;

public class ViewUtil {
    /** Maps rect (view coordinates) onto the pixels of a video shown fit-centre in videoView. */
    public static RectF getRealRect(View videoView, int videoWidth, int videoHeight, RectF rect) {
        int viewW = videoView.getWidth(), viewH = videoView.getHeight();
        if (viewW == 0 || viewH == 0 || videoWidth == 0 || videoHeight == 0) return new RectF(rect);
        float scale = Math.min((float) viewW / videoWidth, (float) viewH / videoHeight);
        float offX = (viewW - videoWidth * scale) / 2f, offY = (viewH - videoHeight * scale) / 2f;
        return new RectF((rect.left - offX) / scale, (rect.top - offY) / scale,
                (rect.right - offX) / scale, (rect.bottom - offY) / scale);
    }
}
