/*
 * Fits a square into the padded area using its smaller side and takes the stroke width from that
 * square. It then draws the full grey ring and the progress arc on the same bounds.
 */
package raltetia.com.accupassmanager.ui.widget;

import raltetia.com.accupassmanager.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grey ring with a coloured arc over it, starting at the top and running clockwise.
 */
public class ProgressWheel extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    /**
     * This is the only constructor, so an AttributeSet is always needed; the arc colour is read
     * from the jonney_blue_light resource.
     */
    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(getResources().getColor(R.color.jonney_blue_light));
    }

    /**
     * Length of the arc in degrees, 0 to 360.
     */
    public void setProgress(int degrees) {
        // The value is not clamped: drawArc draws a full circle for 360 or more, and a negative
        // value sweeps anticlockwise.
        progress = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // The stroke is a tenth of the side. A stroke is centred on its path, so the bounds are
        // inset by half of it to keep the ring inside the square.
        float stroke = size / 10f;
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + stroke / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + stroke / 2f;
        // For example, a 200×100 view with no padding gives size 100 and stroke 10, so left is 50
        // + 5 = 55, top is 5, and the bounds are (55, 5, 145, 95).
        bounds.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        // -90 degrees is the top of the circle, and positive sweeps run clockwise on screen.
        canvas.drawArc(bounds, -90, progress, false, arcPaint);
    }
}
