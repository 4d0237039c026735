package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

public class ViewUtils {

    /**
     * Converts device independent pixels to pixels based on density scale
     *
     * @param dp      to convert to pixels
     * @param context to read display metrics from
     * @return float representing value of dp as pixels
     */
    public static float dpToPx(float dp, Context context) {
        Resources resources = context.getResources();
        // 160 dpi is the baseline density, so 16dp on a 480 dpi screen gives 48px.
        return dp * (resources.getDisplayMetrics().densityDpi / 160f);
    }

    /**
     * Note: this does literally mix the colors by averaging value, it is not alpha-aware
     */
    public static int mixColors(int colorOne, int colorTwo) {
        // Each channel is halved before adding, so odd values lose their low bit; 255 and 255
        // gives 254. The result is always opaque.
        return Color.rgb((int) ((Color.red(colorOne) / 2 + Color.red(colorTwo) / 2)),
                (int) ((Color.green(colorOne) / 2 + Color.green(colorTwo) / 2)),
                (int) ((Color.blue(colorOne) / 2 + Color.blue(colorTwo) / 2)));
    }
}
