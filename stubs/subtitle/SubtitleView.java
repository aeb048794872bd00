/*
 * Stand-in for the subtitle text view, which no registry serves: shows one caption at the
 * bottom of the view, with a frame around it while the help box is shown.
 */
package subtitle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class SubtitleView extends TextView {
    private final Paint mBoxPaint = new Paint();
    private boolean mShowHelpBox = true;

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setTextColor(Color.WHITE);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setColor(Color.WHITE);
        mBoxPaint.setStrokeWidth(2);
    }

    public void setShowHelpBox(boolean show) {
        mShowHelpBox = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowHelpBox && getLayout() != null) {
            float width = getLayout().getLineWidth(0);
            float left = (getWidth() - width) / 2, bottom = getHeight() - getPaddingBottom();
            canvas.drawRect(left, bottom - getLineHeight(), left + width, bottom, mBoxPaint);
        }
    }
}
