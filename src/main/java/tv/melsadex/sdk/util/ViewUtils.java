/*
 * Null-tolerant view helpers: setting a background, hit-testing a screen point, measuring height
 * with margins, and making a downscaled box-blurred copy of a bitmap.
 */
package tv.melsadex.sdk.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers of the SDK.
 */
public class ViewUtils {

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /**
     * Whether a screen point falls inside the view.
     */
    public static boolean isInsideView(float rawX, float rawY, View view) {
        // getGlobalVisibleRect returns false for a view with nothing visible, so such a view never
        // contains the point; the raw coordinates are truncated to int.
        Rect rect = new Rect();
        return view != null && view.getGlobalVisibleRect(rect) && rect.contains((int) rawX, (int) rawY);
    }

    /**
     * The view's height with its vertical margins, 0 when it is gone.
     */
    public static int getFullHeight(View view) {
        if (view == null || view.getVisibility() == View.GONE) {
            return 0;
        }
        int height = view.getHeight();
        // Only margin layout params carry margins; for example, a height of 100 with margins of 8
        // and 8 gives 116.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            height += params.topMargin + params.bottomMargin;
        }
        return height;
    }

    /**
     * A blurred copy of the bitmap (box blur of the given radius, on a scaled-down copy).
     */
    public static Bitmap blur(Bitmap source, int radius) {
        if (source == null) {
            return null;
        }
        // Working at a quarter size, at least 1 px per side, cuts the cost: a 1000x600 source
        // becomes 250x150, and the result stays at that size.
        int width = Math.max(1, source.getWidth() / 4);
        int height = Math.max(1, source.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        int[] out = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Each output pixel averages a (2r+1)-square window; radius 2 gives 25 samples.
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dx = -radius; dx <= radius; dx++) {
                        // Clamping to the edges repeats the border pixels instead of reading
                        // outside the array.
                        int px = Math.min(width - 1, Math.max(0, x + dx));
                        int py = Math.min(height - 1, Math.max(0, y + dy));
                        int c = pixels[py * width + px];
                        // The unsigned shift keeps alpha in the range 0 to 255.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                // The channel averages are repacked as ARGB, with integer division truncating each
                // one.
                out[y * width + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        // The blur goes into a new ARGB_8888 bitmap, leaving the source unchanged.
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(out, 0, width, 0, 0, width, height);
        return blurred;
    }
}
