/*
 * Custom view that fills a single anti-aliased oval, inset by its padding. The oval's color comes
 * from the dotColor XML attribute or from setDotColor later on. onSizeChanged stores the oval
 * bounds that onDraw then uses.
 */
package com.obvedex.pixie.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.obvedex.pixie.R;

public class DotView extends View {

  private int dotColor;
  private float left, top, right, bottom;
  private Paint paint;

  public DotView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Attributes are resolved against the theme; a missing dotColor yields 0, which is a fully
    // transparent color.
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DotView, 0, 0);

    try {
      dotColor = a.getColor(R.styleable.DotView_dotColor, 0);
      initPaint();
    } finally {
      a.recycle();
    }
  }

  private void initPaint() {
    paint = new Paint();
    paint.setColor(dotColor);
    paint.setAntiAlias(true);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The float-coordinate drawOval overload exists only from Lollipop on, so older versions need
    // a RectF.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      canvas.drawOval(left, top, right, bottom, paint);
    } else {
      RectF oval = new RectF(left, top, right, bottom);
      canvas.drawOval(oval, paint);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    left = getPaddingLeft();
    top = getPaddingTop();
    right = w - getPaddingRight();
    bottom = h - getPaddingBottom();
  }

  /**
   * Rebuilding the paint and invalidating makes the new color appear on the next draw.
   */
  public void setDotColor(int dotColor) {
    this.dotColor = dotColor;
    initPaint();
    invalidate();
  }
}
