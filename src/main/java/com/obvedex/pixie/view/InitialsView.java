/*
 * Text view that paints a filled background shape inside its padding, either an oval or a rounded
 * rectangle, and then draws its text over it. Color, shape and corner radius come from XML
 * attributes. Each can be changed later through a setter, which rebuilds the paint and requests a
 * redraw. onSizeChanged supplies the bounds that both drawing paths use.
 */
package com.obvedex.pixie.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obvedex.pixie.R;

public class InitialsView extends AppCompatTextView {

  private int backgroundColor;
  private int backgroundShape;
  private float backgroundRectRadius;
  private float left, top, right, bottom;
  private Paint paint;

  public InitialsView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InitialsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray a = context
            .getTheme()
            .obtainStyledAttributes(attrs, R.styleable.InitialsView, 0, 0);

    try {
      backgroundColor = a.getColor(R.styleable.InitialsView_backgroundColor, 0);
      // 0 = oval, 1 = rounded rectangle
      backgroundShape = a.getInt(R.styleable.InitialsView_backgroundShape, 0);
      // getDimension returns pixels, and the 4.0F fallback is used as pixels directly, without
      // density scaling.
      backgroundRectRadius = a.getDimension(R.styleable.InitialsView_backgroundRectRadius,
              4.0F);
      initPaint();
    } finally {
      a.recycle();
    }
  }

  private void initPaint() {
    paint = new Paint();
    paint.setColor(backgroundColor);
    paint.setAntiAlias(true);
  }

  private void drawBackgroundOval(Canvas canvas) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      canvas.drawOval(left, top, right, bottom, paint);
    } else {
      RectF oval = new RectF(left, top, right, bottom);
      canvas.drawOval(oval, paint);
    }
  }

  private void drawBackgroundRoundRect(Canvas canvas) {
    RectF roundRect = new RectF(left, top, right, bottom);
    canvas.drawRoundRect(roundRect, backgroundRectRadius, backgroundRectRadius, paint);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Shape values other than 0 and 1 draw no background, leaving only the text.
    switch (backgroundShape) {
      case 0:
        drawBackgroundOval(canvas);
        break;
      case 1:
        drawBackgroundRoundRect(canvas);
        break;
    }
    // Calling super after the shape is drawn puts the text on top of it.
    super.onDraw(canvas);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    left = getPaddingLeft();
    top = getPaddingTop();
    right = w - getPaddingRight();
    bottom = h - getPaddingBottom();
  }

  /**
   * Overrides the platform setter without calling super, so this color only affects the painted
   * shape, not the view's background drawable.
   */
  @Override
  public void setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
    initPaint();
    invalidate();
  }

  public void setBackgroundShape(int backgroundShape) {
    this.backgroundShape = backgroundShape;
    initPaint();
    invalidate();
  }

  public void setBackgroundRectRadius(float radius) {
    this.backgroundRectRadius = radius;
    initPaint();
    invalidate();
  }

}
