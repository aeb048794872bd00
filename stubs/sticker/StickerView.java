/*
 * Stand-in for the sticker view library, which no registry serves: draws the stickers added to
 * it; one finger moves the last sticker, two fingers turn it.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;

public class StickerView extends View {
    private final LinkedHashMap<Integer, StickerItem> mBank = new LinkedHashMap<>();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mHelpPaint = new Paint();
    private boolean mShowHelpTool = true;
    private int mNextId;
    private float mLastX, mLastY, mLastAngle;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelpPaint.setStyle(Paint.Style.STROKE);
        mHelpPaint.setColor(Color.WHITE);
        mHelpPaint.setStrokeWidth(2);
    }

    /** Adds a sticker in the middle of the view, at most half the view's width wide. */
    public void addSticker(Bitmap bitmap) {
        float width = bitmap.getWidth(), height = bitmap.getHeight();
        if (getWidth() > 0 && width > getWidth() / 2f) {
            height = height * getWidth() / 2f / width;
            width = getWidth() / 2f;
        }
        float left = (getWidth() - width) / 2, top = (getHeight() - height) / 2;
        mBank.put(mNextId++, new StickerItem(bitmap, new RectF(left, top, left + width, top + height)));
        mShowHelpTool = true;
        invalidate();
    }

    public LinkedHashMap<Integer, StickerItem> getBank() {
        return mBank;
    }

    /** Whether the frame around each sticker is drawn. */
    public void setShowHelpToolFlag(boolean show) {
        mShowHelpTool = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerItem item : mBank.values()) {
            item.draw(canvas, mPaint, mShowHelpTool ? mHelpPaint : null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        StickerItem item = null;
        for (StickerItem each : mBank.values()) item = each;
        if (item == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                mLastAngle = angle(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float angle = angle(event);
                    item.rotateAngle += angle - mLastAngle;
                    mLastAngle = angle;
                } else {
                    item.rect.offset(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
