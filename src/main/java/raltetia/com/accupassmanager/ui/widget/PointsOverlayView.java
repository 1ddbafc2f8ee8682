/*
 * Draws a filled yellow circle of radius 10 at each point handed to setPoints, over whatever the
 * base View draws. setPoints keeps the array reference and invalidates, so the next draw pass
 * repaints; passing null leaves only the base drawing.
 */
package raltetia.com.accupassmanager.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class PointsOverlayView extends View {

    PointF[] points;
    private Paint paint;

    public PointsOverlayView(Context context) {
        super(context);
        init();
    }

    public PointsOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PointsOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setPoints(PointF[] _points) {
        points = _points;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (points != null) {
            for (PointF p : points) {
                // Coordinates are used as given, in this view's own pixel space, and the radius is
                // a fixed 10 pixels.
                canvas.drawCircle(p.x, p.y, 10, paint);
            }
        }
    }
}
