/*
 * Draws one anti-aliased oval that fills the view inside its padding. Its colour comes from the
 * dotColor XML attribute or is set later with setDotColor.
 */
package com.obvedex.projects.presentation.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obvedex.projects.R;

public class DotView extends View {
    private float bottom;
    private int dotColor;
    private Paint paint;
    private float left;
    private float right;
    private float top;

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DotView, 0, 0);
        try {
            // Defaults to 0 when the layout sets no dotColor. The finally block recycles the
            // TypedArray even if this throws.
            this.dotColor = a.getColor(R.styleable.DotView_dotColor, 0);
            initPaint();
        } finally {
            a.recycle();
        }
    }

    private void initPaint() {
        this.paint = new Paint();
        this.paint.setColor(this.dotColor);
        this.paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(this.left, this.top, this.right, this.bottom, this.paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Bounds are taken from the padding at the moment the size changes. For a 40x20 view with
        // 4 px padding on all sides, the oval spans (4,4) to (36,16).
        this.left = getPaddingLeft();
        this.top = getPaddingTop();
        this.right = w - getPaddingRight();
        this.bottom = h - getPaddingBottom();
    }

    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
        // A new Paint replaces the old one so the colour change takes effect, and invalidate
        // schedules the redraw.
        initPaint();
        invalidate();
    }
}
