/*
 * Captures the activity's root view through its drawing cache, scales the capture, and derives a
 * dark translucent tint from a one-pixel sample of it.
 */
package app.util2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

public class ScreenUtils {

	public static int darkenColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// Hue and saturation are kept while brightness is forced to 0.3; alpha 242 of 255 leaves
		// the result about 95% opaque.
		hsv[2]=0.3f; // Value component
		color = Color.HSVToColor(242, hsv);
		return color;
	}

	public static int dimmedScreenColor(Activity activity){
		// Scaling the whole capture to 1x1 without filtering yields one sampled pixel; a failed
		// capture falls back to black.
		Bitmap bitmap = ScreenUtils.captureScreenshot(activity, 1,1, false);
		return darkenColor(bitmap != null ? bitmap.getPixel(0,0) : Color.BLACK);
	};

	public static Bitmap captureScreenshot(Activity activity, int width, int height, boolean proportional) {
		Bitmap bitmap = null;
		Bitmap scaledBitmap = null;

			final View root = activity.findViewById(android.R.id.content).getRootView();

			final boolean isDrawingCacheEnabled = root.isDrawingCacheEnabled();
			root.setDrawingCacheEnabled(true);
			root.buildDrawingCache(true);
			bitmap = root.getDrawingCache();

			if (null != bitmap && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
				// In proportional mode width and height act as divisors: a 1080x1920 capture with
				// 4 and 4 becomes 270x480, and a zero divisor throws ArithmeticException.
				if (proportional) {
					width = bitmap.getWidth()/width;
					height = bitmap.getHeight()/height;
				}
				try {
					if (width > 0 && height > 0) {
						scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
					}
				} catch (OutOfMemoryError e) {
					Logger.info("MixpanelAPI." + "ActImgUtils", "Not enough memory to produce scaled image, returning a null screenshot");
				}
			}

			// The cache is switched off only if it was off before, so a view that already used it
			// keeps it.
			if (!isDrawingCacheEnabled) {
				root.setDrawingCacheEnabled(false);
			}


		// Null when the capture is empty, a target size is not positive, or scaling runs out of
		// memory.
		return scaledBitmap;
	}
}
