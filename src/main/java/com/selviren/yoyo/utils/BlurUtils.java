/*
 * Shrinks the picture, blurs its packed ARGB pixels with separable box passes, and scales the
 * result back to the source size, where the filtered upscale smooths it further. Each channel,
 * alpha included, is averaged on its own.
 */
package com.selviren.yoyo.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs pictures (box blur, three passes, on a quarter-size copy).
 */
public class BlurUtils {

    public static Bitmap blurBitmap(Context context, Bitmap source, float radius) {
        // The floor of 1 keeps tiny sources valid: a 3x3 picture would otherwise scale to 0x0.
        int w = Math.max(1, source.getWidth() / 4);
        int h = Math.max(1, source.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        // The radius is scaled with the picture: radius 10 gives 2, and any radius under 8 gives
        // 1.
        int r = Math.max(1, (int) (radius / 4));
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            pixels = boxBlur(pixels, w, h, r, true);
            pixels = boxBlur(pixels, w, h, r, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return Bitmap.createScaledBitmap(out, source.getWidth(), source.getHeight(), true);
    }

    /**
     * Writes into a new array, leaving in untouched; a line is a row when horizontal and a column
     * otherwise.
     */
    private static int[] boxBlur(int[] in, int w, int h, int r, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so near a border fewer pixels are averaged:
                // with r=2 at i=0 only k=0..2 count, n=3. k=i is always inside, so n is never 0.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = in[horizontal ? line * w + k : k * w + line];
                    // The unsigned shift keeps alpha from going negative when its top bit is set.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
