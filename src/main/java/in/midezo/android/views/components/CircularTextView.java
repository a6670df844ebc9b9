/*
 * A TextView that paints a filled circle inside a coloured ring behind its text, sized by the
 * larger of its width and height.
 */
package in.midezo.android.views.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircularTextView extends TextView {

    private int strokeColor;
    private float strokeWidth;
    private int solidColor;
    private Context context;

    public CircularTextView(Context context) {
        super(context);
        this.context = context;
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void draw(Canvas canvas) {
        // New Paint objects are built on every draw; both colours are 0, which is transparent,
        // until their setters are called.
        Paint solidPaint = new Paint();
        solidPaint.setColor(solidColor);
        solidPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        Paint strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        int h = this.getHeight();
        int w = this.getWidth();

        // Example: a view 40 px high and 60 px wide gives diameter 60 and radius 30; with
        // strokeWidth 4 px the inner fill has radius 26, leaving a 4 px ring of strokeColor, and
        // setHeight and setWidth ask for a 60 by 60 view.
        int diameter = (h > w ? h : w);
        int radius = diameter / 2;

        this.setHeight(diameter);
        this.setWidth(diameter);

        canvas.drawCircle(radius, radius, radius, strokePaint);
        canvas.drawCircle(radius, radius, radius - strokeWidth, solidPaint);
        // The text is drawn last so it sits on top of both circles.
        super.draw(canvas);
    }

    public void setStrokeWidth(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Converts dp to pixels with the display density, e.g. 2 dp at density 2.0 gives 4 px.
        strokeWidth = dp * scale;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setSolidColor(int color) {
        solidColor = color;
    }

}
