/* Stand-in for the sticker view library, which no registry serves: one sticker on a StickerView. */
package sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class StickerItem {
    public final Bitmap bitmap;
    /** Where the sticker stands in the view, before rotation. */
    public final RectF rect;
    /** Clockwise degrees about the rect's centre. */
    public float rotateAngle;

    public StickerItem(Bitmap bitmap, RectF rect) {
        this.bitmap = bitmap;
        this.rect = rect;
    }

    public void draw(Canvas canvas, Paint paint, Paint helpPaint) {
        canvas.save();
        canvas.rotate(rotateAngle, rect.centerX(), rect.centerY());
        canvas.drawBitmap(bitmap, null, rect, paint);
        if (helpPaint != null) canvas.drawRect(rect, helpPaint);
        canvas.restore();
    }
}
