/*
 * Blurs a bitmap with a box filter applied as two one-dimensional passes. blur reads all pixels
 * into an int array, and blurPass averages along rows into a buffer. A second pass averages along
 * columns back into the array, which is then written into the bitmap that blur returns.
 */
package app.core;

import android.graphics.Bitmap;

/**
 * 图片模糊（盒式模糊，横竖各一遍）
 */
public class BitmapUtil {

    /**
     * @param radius 模糊半径，小于 1 时原图返回
     * @param canReuseInBitmap 为 true 时直接修改原图，否则在副本上模糊
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        // Only a mutable source is changed in place; otherwise an ARGB_8888 copy is made. The copy
        // is made even when radius is below 1.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        // Row pass over h lines of w pixels, with pixels one apart and lines w apart. The result
        // goes into buffer.
        blurPass(pixels, buffer, w, h, radius, 1, w);
        // Column pass over w lines of h pixels, with pixels w apart and lines one apart. The
        // result goes back into pixels.
        blurPass(buffer, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** 沿一个方向做均值模糊：line 条线，每条 length 个像素，step 为线内像素间隔，next 为线间隔 */
    private static void blurPass(int[] in, int[] out, int length, int lines, int radius, int step, int next) {
        for (int line = 0; line < lines; line++) {
            int base = line * next;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges, so count shrinks there. With radius 2, pixel
                // 0 averages pixels 0 to 2 (count 3), while an inner pixel averages 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    count++;
                }
                // Each channel is averaged separately, and the shifts rebuild one ARGB int. The
                // unsigned shift used for alpha keeps its top bit from sign-extending.
                out[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
